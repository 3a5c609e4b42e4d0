/*
 * Wraps a File so it can serve as a map or set key, compared and hashed by the wrapped file.
 */
package app.files;

import runtime.Checks;

import java.io.File;

public final class FileKey {

    public final File file;

    public FileKey(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj instanceof FileKey && Checks.areEqual(file, ((FileKey) obj).file);
    }

    @Override
    public final int hashCode() {
        return file.hashCode();
    }
}
