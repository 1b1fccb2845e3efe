package com.smart.cleaner.utils;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    /** The size of a file, or of everything under a directory; 0 when the path does not exist. */
    public static long getPathSize(String path) {
        return getPathSize(new File(path));
    }

    private static long getPathSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getPathSize(child);
            }
        }
        return size;
    }
}
