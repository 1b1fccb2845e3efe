package com.smart.cleaner.data.largefile.base;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Totals of one large-file type: the size of all its files and their count.
 */
public class LargeFileCategory {

    private final int type;
    private final AtomicLong totalSize = new AtomicLong();
    private final AtomicInteger fileCount = new AtomicInteger();

    public LargeFileCategory(int type) {
        this.type = type;
    }

    public AtomicLong getTotalSize() {
        return totalSize;
    }

    public AtomicInteger getFileCount() {
        return fileCount;
    }
}
