/*
 * Static java.io helpers for the vault. Reading and writing text print and swallow I/O errors,
 * while copying passes them to the caller.
 */
package bs.s3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File operations of the private photo vault: folders, listing, text files, copy and delete.
 */
public final class VaultFiles {

    private VaultFiles() {
    }

    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Every file under the folder, in its sub-folders too. */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        // listFiles gives null when dir is not a folder or cannot be read; an empty list is
        // returned then.
        File[] children = dir.listFiles();
        if (children == null) {
            return result;
        }
        for (File child : children) {
            // Depth first: a folder's files go where the folder came in the listing, and folders
            // themselves are left out; the order of children is whatever File.listFiles returns.
            if (child.isDirectory()) {
                result.addAll(listFiles(child));
            } else {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * Uses the platform default charset; line ends become '\n' and no trailing newline is kept, so
     * "a\r\nb\n" reads back as "a\nb". On an error, the text read so far is returned, or an empty
     * string if the file could not be opened.
     */
    public static String readText(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * With append true the text goes at the end, otherwise the file is replaced; no newline is
     * added.
     */
    public static void writeText(String text, String filePath, boolean append) {
        try (FileWriter writer = new FileWriter(filePath, append)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false, without throwing, when the file is missing or is a non-empty folder.
     */
    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static void copyFile(File src, File dest) throws IOException {
        // dest is created or truncated first; both streams are closed even when a read or write
        // throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
