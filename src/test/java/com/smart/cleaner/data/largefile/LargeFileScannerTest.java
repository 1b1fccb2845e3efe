package com.smart.cleaner.data.largefile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LargeFileScannerTest {

    @Test
    public void scanListsOnlyLargeFilesGroupedByTypeWithTotals() throws Exception {
        SharedStorage.prepare();
        if (LargeFileScanner.INSTANCE.getScanState().get() == 0) {
            LargeFileScanner.INSTANCE.startScan();
        }
        SharedStorage.awaitScan();

        // listed() also checks that each type's total size and count match the files listed under it.
        assertEquals(SharedStorage.largeOnDisk(), SharedStorage.listed(LargeFileScanner.INSTANCE.snapshot()));
    }
}
