package com.smart.cleaner.data.largefile;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.smart.cleaner.data.largefile.base.BaseLargeFile;
import com.smart.cleaner.data.largefile.base.LargeFileCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LargeFileScannerTest {

    private static final long MIB = 1024 * 1024;

    private static File file(File root, String path, long size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void scanListsOnlyLargeFilesGroupedByTypeWithTotals() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        Map<String, Long> large = new HashMap<>();
        for (File f : new File[]{
                file(root, "Movies/clip.mp4", 3 * MIB),
                file(root, "Download/report.pdf", 5 * MIB),
                file(root, "a/b/c/archive.zip", 2 * MIB)}) {
            large.put(f.getAbsolutePath(), f.length());
        }
        file(root, "DCIM/photo.jpg", MIB);
        file(root, "Music/song.mp3", 2 * MIB - 1);

        LargeFileScanner.INSTANCE.startScan();
        long deadline = System.currentTimeMillis() + 10_000;
        while (LargeFileScanner.INSTANCE.getScanState().get() != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        LargeFileScanner.ScanSnapshot snapshot = LargeFileScanner.INSTANCE.snapshot();

        Map<String, Long> found = new HashMap<>();
        for (int type : BaseLargeFile.allTypes()) {
            long total = 0;
            for (BaseLargeFile f : snapshot.getFilesMap().get(type).values()) {
                assertEquals(type, f.getType());
                found.put(f.getPath(), f.getSize());
                total += f.getSize();
            }
            LargeFileCategory stats = snapshot.getStatsMap().get(type);
            assertEquals(total, stats.getTotalSize().get());
            assertEquals(snapshot.getFilesMap().get(type).size(), stats.getFileCount().get());
        }
        assertEquals(large, found);
    }
}
