/*
 * Wraps java.io.File construction, existence checks and length reads in instance methods.
 */
package bs.fileio;

import java.io.File;

class FileOps {
    public boolean fileExists(File file) {
        return file.exists();
    }

    public java.io.File toFile(String path) {
        return new java.io.File(path);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
