/*
 * Turns a set of LibraryVersion entries into one space-separated "name/version" string. The string
 * for the set given at construction is built once. Each getVersionString call appends the current
 * contents of the HashSet held by a TaggedDelegate, read under that set's lock.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Constructs a version string from a set of library versions.
 */
public final class LibraryVersionInfo {
    public final TaggedDelegate source;
    public final String versionString;

    /**
     * Base constructor.
     */
    public LibraryVersionInfo(Set<LibraryVersion> set, TaggedDelegate source) {
        // Computed once here, so later changes to the passed set do not affect versionString.
        this.versionString = LibraryVersionInfo.joinLibraryVersions(set);
        this.source = source;
    }

    /**
     * Entries come in the set's iteration order; {a/1, b/2} gives "a/1 b/2", and an empty set
     * gives "".
     */
    public static String joinLibraryVersions(Set<LibraryVersion> set) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion)iterator.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            // The separator is added only when another entry follows, so there is no trailing
            // space.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    public final String getVersionString() {
        TaggedDelegate delegate = this.source;
        Set libraries;
        // The delegate's target must be a HashSet, as set by TaggedDelegate's single-int
        // constructor for any kind other than 12, or this cast throws.
        synchronized ((HashSet) delegate.target) {
            libraries = Collections.unmodifiableSet((HashSet) delegate.target);
        }
        String base = this.versionString;
        if (libraries.isEmpty()) {
            // With no extra libraries the base string is returned without a trailing space.
            return base;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(base);
            builder.append(' ');

            Set current;
            // a copy taken under the lock, so the join never reads a set that another thread changes
            synchronized ((HashSet) delegate.target) {
                current = new HashSet((HashSet) delegate.target);
            }

            builder.append(joinLibraryVersions(current));
            return builder.toString();
        }
    }
}
