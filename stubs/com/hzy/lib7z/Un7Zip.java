// Stands in for libp7zip's Un7Zip (com.hzy:libp7zip, a native 7-Zip wrapper), which no registry serves.
// It does the same work with commons-compress and xz: unpacks a 7z archive from the app's assets.
package com.hzy.lib7z;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Un7Zip {

    // Unpacks the 7z asset assetName into outDir; true when every entry was written
    public static boolean extractAssets(Context context, String assetName, String outDir) {
        File archive = null;
        try {
            // SevenZFile needs random access, so the asset is copied to a file first
            archive = File.createTempFile("asset", ".7z", context.getCacheDir());
            try (InputStream in = context.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(archive)) {
                copy(in, out);
            }
            try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
                SevenZArchiveEntry entry;
                while ((entry = sevenZFile.getNextEntry()) != null) {
                    File target = new File(outDir, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (InputStream in = sevenZFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (archive != null) {
                archive.delete();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
