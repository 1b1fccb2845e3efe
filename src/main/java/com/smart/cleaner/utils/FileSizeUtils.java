package com.smart.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

public class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long size) {
        int index = 0;
        double value = size;
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /** The size in its largest unit (1024 steps) that keeps the number at 1 or more. */
    public static double scaleSize(long size) {
        return size / Math.pow(1024, unitIndex(size));
    }

    /** The number and the unit apart, e.g. {"1.5", "MB"}; bytes have no decimals. */
    public static String[] formatSizeParts(long size) {
        int index = unitIndex(size);
        String number = index == 0
                ? String.valueOf(size)
                : String.format(Locale.US, "%.1f", size / Math.pow(1024, index));
        return new String[]{number, UNITS[index]};
    }

    /** E.g. "1.5 MB". */
    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + " " + parts[1];
    }

    /** The same text as {@link #formatSize(long)}, so that sizes on one screen agree. */
    public static String formatSizeWithUnit(Context context, long size) {
        return formatSize(size);
    }

    /** The share of memory in use, 0 to 100. */
    public static int getMemoryUsedPercent(ActivityManager.MemoryInfo memoryInfo) {
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }
}
