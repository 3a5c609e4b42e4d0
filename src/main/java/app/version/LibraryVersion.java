/*
 * Immutable pair of a library name and a version string, with value-based equality, hashing and a
 * readable string form. Two instances are equal when both fields are equal, and equal instances
 * produce the same hash.
 */
package app.version;

import common.StringUtil;

public final class LibraryVersion {
    /**
     * Library name.
     */
    public final String libraryName;
    /**
     * Library version.
     */
    public final String version;

    /**
     * Creates a new LibraryVersion.
     *
     * @param libraryName name
     * @param version version
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is rejected when null; the name is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion)other;
            // The versions are compared only when the names already match.
            return !this.libraryName.equals(that.libraryName) ? false : this.version.equals(that.version);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The name's hash is mixed with 1000003 and multiplied by it before the version's hash is
        // XORed in, so swapping the two strings usually changes the result.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        // StringUtil.appendAll receives the builder, the version and the closing brace to finish
        // the text.
        return StringUtil.appendAll(builder, this.version, "}");
    }
}
