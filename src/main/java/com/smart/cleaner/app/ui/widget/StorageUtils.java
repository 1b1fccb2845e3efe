/*
 * Reports storage capacity as display strings and can snapshot a view into a bitmap.
 * getStorageSizeSummary uses reflection to list the device's storage volumes and sums their total
 * and used bytes. It passes both sums through the three byte formatters. The formatters share one
 * scaling rule: divide by the given base while the value exceeds it, at most four times, and use
 * the division count as the index into units. On API 26 and later, the size of one volume type
 * comes from getTotalBytesForVolume through StorageStatsManager. Failures that are caught give
 * back four null strings instead of an exception.
 */
package com.smart.cleaner.app.ui.widget;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.smart.cleaner.StringResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageUtils {
    /**
     * Five unit labels, indexed by how many times a formatter divided by the base (0 to 4), so
     * index 0 labels a value that was never divided.
     */
    private static String[] units;

    static {
        units = new String[]{StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode("")};
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
    }

    /**
     * Measures the view with unspecified specs so it takes its own preferred size, lays it out at
     * the origin with that size, then builds and returns its drawing cache. A null view gives
     * null.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    // 计算容量大小
    public static String formatBytesShort(float bytes, float base) {
        // Divides by base while the value exceeds it, capped at four divisions. Example with base
        // 1000: 2,500,000,000 becomes 2,500,000, then 2,500, then 2.5 after three steps, and 2.5
        // is what gets formatted. The test is strict, so exactly 1000 stays 1000 with no division,
        // and anything above base to the fifth power is still above base after four steps.
        int cnt = 0;
        while (bytes > base && cnt < 4) {
            bytes = bytes / base;
            ++cnt;
        }
        return String.format(Locale.getDefault(), StringResolver.decode(""), bytes);
    }

    public static String formatBytesLocalized(float bytes, float base, Context context) {
        // Same scaling as formatBytesShort; only the scaled number is formatted, not its unit.
        int cnt = 0;
        while (bytes > base && cnt < 4) {
            bytes = bytes / base;
            ++cnt;
        }
        return String.format(Locale.getDefault(), StringResolver.decode(""), bytes);
    }

    public static String formatBytesWithUnit(float bytes, float base, Context context) {
        int cnt = 0;
        while (bytes > base && cnt < 4) {
            bytes = bytes / base;
            ++cnt;
        }
        // Only the unit is formatted here, units[cnt], where cnt is the number of divisions, so
        // the 2.5e9 example gives units[3]. The cap of four keeps cnt inside the five-entry array.
        return String.format(Locale.getDefault(), StringResolver.decode(""), units[cnt]);
    }

    /**
     * Needs API 26 for StorageStatsManager. A null uuidString selects the default internal volume;
     * any other value must parse as a UUID, or UUID.fromString throws IllegalArgumentException.
     * Returns -1 when the default UUID constant cannot be read and 0 when getTotalBytes throws
     * IOException, so callers get one of these values instead of an exception.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getTotalBytesForVolume(Context context, String uuidString) {
        UUID uuid;
        if (uuidString == null) {
            try {
                uuid = StorageManager.UUID_DEFAULT;
            } catch (NoClassDefFoundError | NoSuchFieldError | NullPointerException e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            uuid = UUID.fromString(uuidString);
        }
        final StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
        try {
            return stats.getTotalBytes(uuid);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the block count, block size, available blocks and free blocks for the external storage
     * directory through StatFs; getStorageSizeSummary calls it after an unexpected failure.
     */
    public static void logExternalStorageStats() {
        final StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        stats.getBlockCount();
        stats.getBlockSize();
        stats.getAvailableBlocks();
        stats.getFreeBlocks();
    }

    /**
     * Fills four strings: [0] the used bytes scaled with base 1000, [1] the unit for used, [2] a
     * resolved prefix followed by the scaled total, [3] the unit for total.
     */
    public static String[] getStorageSizeSummary(final Context context) {
        final String[] storageSummary = new String[4];
        StorageManager storageManager = (StorageManager) context
                .getSystemService(StringResolver.decode(""));
        long total = 0;
        long free = 0;
        // Before API 23, a StorageManager method looked up by a resolved name returns a
        // StorageVolume array. Each volume's path file adds getTotalSpace to total and
        // getUsableSpace to free, and used is total minus free.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Method getVolumes = StorageManager.class.getDeclaredMethod(StringResolver.decode(""));
                StorageVolume[] volumes = (StorageVolume[]) getVolumes.invoke(storageManager);
                if (volumes != null) {
                    Method getPath = null;
                    for (StorageVolume volume : volumes) {
                        // The path getter is looked up once, on the first volume's class, and
                        // reused for every later volume.
                        if (getPath == null) {
                            getPath = volume.getClass().getDeclaredMethod(StringResolver.decode(""));
                        }
                        File file = (File) getPath.invoke(volume);
                        total += file.getTotalSpace();
                        free += file.getUsableSpace();
                    }
                }
                float used = total - free;
                storageSummary[0] = formatBytesShort(used, 1000);
                storageSummary[1] = formatBytesWithUnit(used, 1000, context);
                storageSummary[2] = StringResolver.decode("") + formatBytesLocalized(total, 1000, context);
                storageSummary[3] = formatBytesWithUnit(total, 1000, context);
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
            return storageSummary;
        }
        // From API 23, a reflected method returns a list of volume objects, and each object's
        // public int type field decides how it is handled. Types 1 and 0 are added only when
        // mounted; every other type is skipped.
        try {
            Method method = StorageManager.class.getDeclaredMethod(StringResolver.decode(""));
            Object object = method.invoke(storageManager);
            Iterator itor = ((List<Object>) object).iterator();
            while (itor.hasNext()) {
                Object storageValue = itor.next();
                Class<?> clazz = storageValue.getClass();

                Field volumeType = clazz.getField(StringResolver.decode(""));
                int type = volumeType.getInt(storageValue);
                String tag = StringResolver.decode("") + type;
                if (type == 1) {
                    long totalSize = 0;
                    // For type 1 the size comes from StorageStatsManager on API 26 and later, and
                    // from a StorageManager getter on API 25. On API 23 and 24 it stays 0, so the
                    // mounted branch below falls back to the file's total space.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method getFsUuid = storageValue.getClass().getDeclaredMethod(StringResolver.decode(""));
                        String uuid = (String) getFsUuid.invoke(storageValue);
                        totalSize = getTotalBytesForVolume(context, uuid);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            Method getPrimaryStorageSize = StorageManager.class
                                    .getMethod(StringResolver.decode(""));
                            totalSize = (long) getPrimaryStorageSize.invoke(storageManager);
                        }
                    }

                    Method isMount = storageValue.getClass().getDeclaredMethod(StringResolver.decode(""));
                    boolean isMountedValue = (boolean) isMount.invoke(storageValue);
                    if (isMountedValue) {
                        Method getPath = storageValue.getClass().getDeclaredMethod(StringResolver.decode(""));
                        File file = (File) getPath.invoke(storageValue);
                        // 在一些机器上，totalSize可能会是0，应该是拿不到值，
                        // 这种情况下还需要使用File.getTotalSpace() 重试。
                        if (totalSize == 0) {
                            totalSize = file.getTotalSpace();
                        }
                        file.getTotalSpace();
                        // Despite its name, free accumulates used bytes here: the volume size
                        // minus its free space.
                        free += totalSize - file.getFreeSpace();
                        total += totalSize;
                    }
                } else if (type == 0) {
                    Method isMount = storageValue.getClass().getDeclaredMethod(StringResolver.decode(""));
                    boolean isMountedValue = (boolean) isMount.invoke(storageValue);

                    if (isMountedValue) {
                        Method getPath = storageValue.getClass().getDeclaredMethod(StringResolver.decode(""));
                        File file = (File) getPath.invoke(storageValue);
                        // Type 0 volumes use the mount path's own total and free space, with no
                        // StorageStatsManager lookup.
                        free += file.getTotalSpace() - file.getFreeSpace();
                        total += file.getTotalSpace();
                    }
                }
            }
            // free already holds the summed used bytes, so it is taken as used directly with no
            // subtraction.
            float used = free;
            storageSummary[0] = formatBytesShort(used, 1000);
            storageSummary[1] = formatBytesWithUnit(used, 1000, context);
            storageSummary[2] = StringResolver.decode("") + formatBytesLocalized(total, 1000, context);
            storageSummary[3] = formatBytesWithUnit(total, 1000, context);
        } catch (SecurityException e) {
            return new String[4];
        } catch (Exception e) {
            e.printStackTrace();
            logExternalStorageStats();
            return new String[4];
        }
        return storageSummary;
    }

    public static void prepareStorageScan(Context context) {
    }

    public static void releaseStorageScan(final Context context) {
    }
}
