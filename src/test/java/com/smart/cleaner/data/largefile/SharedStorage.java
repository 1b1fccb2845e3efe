package com.smart.cleaner.data.largefile;

import com.smart.cleaner.data.largefile.base.BaseLargeFile;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * The scanner scans once per process (its state never goes back to 0), so the large-file tests share one
 * external storage, filled once before the first scan, and wait for that scan to end.
 */
public final class SharedStorage {

    public static final long MIB = 1024 * 1024;
    /** Large files (the scanner keeps files of 2 MiB and more) with their sizes. */
    public static final Map<String, Long> LARGE = new HashMap<>();
    /** The largest file: the one the delete test removes. */
    public static File largest;

    private static File root;

    private SharedStorage() {}

    public static File prepare() throws Exception {
        if (root == null) {
            root = new File("target/large-file-storage").getAbsoluteFile();
            delete(root);
            large("Movies/clip.mp4", 3 * MIB);
            large("Download/report.pdf", 5 * MIB);
            large("a/b/c/archive.zip", 2 * MIB);
            largest = large("Download/old-backup.bin", 9 * MIB);
            file("DCIM/photo.jpg", MIB);
            file("Music/song.mp3", 2 * MIB - 1);
        }
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    public static void awaitScan() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (LargeFileScanner.INSTANCE.getScanState().get() != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /** Path to size of every file the scanner lists now, checking each type's totals against its files. */
    public static Map<String, Long> listed(LargeFileScanner.ScanSnapshot snapshot) {
        Map<String, Long> found = new HashMap<>();
        for (int type : BaseLargeFile.allTypes()) {
            long total = 0;
            for (BaseLargeFile f : snapshot.getFilesMap().get(type).values()) {
                if (f.getType() != type) throw new AssertionError(f.getPath() + " is listed under type " + type);
                found.put(f.getPath(), f.getSize());
                total += f.getSize();
            }
            if (snapshot.getStatsMap().get(type).getTotalSize().get() != total
                    || snapshot.getStatsMap().get(type).getFileCount().get() != snapshot.getFilesMap().get(type).size()) {
                throw new AssertionError("totals of type " + type + " differ from its files");
            }
        }
        return found;
    }

    /** The large files still on disk. */
    public static Map<String, Long> largeOnDisk() {
        Map<String, Long> left = new HashMap<>();
        for (Map.Entry<String, Long> e : LARGE.entrySet()) {
            if (new File(e.getKey()).exists()) left.put(e.getKey(), e.getValue());
        }
        return left;
    }

    private static File large(String path, long size) throws Exception {
        File f = file(path, size);
        LARGE.put(f.getAbsolutePath(), size);
        return f;
    }

    private static File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
