/*
 * Checks LargeFileScanner against files that SharedStorage writes to disk, and checks
 * DirectoryWatcher's event reporting. The scanner scans once per process, so each scanning test
 * starts it only while its state is 0 and then waits for state 2. Whichever test runs first
 * therefore starts the scan. The third test checks that a create event for a file already listed
 * updates its entry rather than counting it twice.
 */
package com.smart.cleaner.data.largefile;

import static org.junit.Assert.assertEquals;

import android.os.FileObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class LargeFileScannerTest {

    @Test
    public void scanListsOnlyLargeFilesGroupedByTypeWithTotals() throws Exception {
        SharedStorage.prepare();
        // A scan already started by another test is not restarted; awaitScan polls up to 10 s for
        // state 2.
        if (LargeFileScanner.INSTANCE.getScanState().get() == 0) {
            LargeFileScanner.INSTANCE.startScan();
        }
        SharedStorage.awaitScan();

        // listed() also checks that each type's total size and count match the files listed under it.
        assertEquals(SharedStorage.largeOnDisk(), SharedStorage.listed(LargeFileScanner.INSTANCE.snapshot()));
    }

    @Test
    public void aFolderMadeInAWatchedFolderIsReportedAsCreated() {
        // A real folder, since the event carries its path. mkdirs also creates the parent folder
        // the watcher is given.
        File folder = new File("target/watched-folder/new").getAbsoluteFile();
        folder.mkdirs();
        List<String> created = new ArrayList<>();
        // The watcher is never started; events are fed to onEvent directly.
        DirectoryWatcher watcher = new DirectoryWatcher(folder.getParent(), FileObserver.ALL_EVENTS);
        watcher.setListener(new DirectoryWatcher.FileEventListener() {
            public void onMovedFrom(String path) {}
            public void onCreated(String path) { created.add(path); }
            public void onMovedTo(String path) {}
            public void onRemoved(String path) {}
        });
        // the event of a folder carries the kernel's IN_ISDIR bit
        watcher.onEvent(FileObserver.CREATE | 0x40000000, folder.getPath());
        // The folder must be reported once, through onCreated only.
        assertEquals(Collections.singletonList(folder.getPath()), created);
    }

    @Test
    public void aCreateEventForAListedFileCountsItOnce() throws Exception {
        File clip = new File(SharedStorage.prepare(), "Movies/clip.mp4");
        if (LargeFileScanner.INSTANCE.getScanState().get() == 0) {
            LargeFileScanner.INSTANCE.startScan();
        }
        SharedStorage.awaitScan();
        // the listed file is saved over with a larger one
        long size = 4 * SharedStorage.MIB;
        try (RandomAccessFile out = new RandomAccessFile(clip, "rw")) {
            out.setLength(size);
        }
        // Updated so that largeOnDisk expects the new size.
        SharedStorage.LARGE.put(clip.getAbsolutePath(), size);
        // Reads the private static watcher by reflection; get(null) works only because the field
        // is static.
        Field watcher = LargeFileScanner.class.getDeclaredField("storageWatcher");
        watcher.setAccessible(true);
        ((DirectoryWatcher) watcher.get(null)).onEvent(FileObserver.CREATE, clip.getAbsolutePath());

        // Polls up to 10 s for the clip's entry to show the new size. The short sleep then lets
        // any second handling land, so a double count would show in the totals listed checks.
        long deadline = System.currentTimeMillis() + 10_000;
        while (LargeFileScanner.INSTANCE.snapshot().getFilesMap().values().stream().map(m -> m.get(clip.getAbsolutePath()))
                .filter(Objects::nonNull).noneMatch(f -> f.getSize() == size) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        assertEquals(SharedStorage.largeOnDisk(), SharedStorage.listed(LargeFileScanner.INSTANCE.snapshot()));
    }
}
