package app.storage;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.IOException;

/**
 * The cache held by the apps of this user on internal storage (0 where it can't be read:
 * before Android 8, or without usage access).
 */
public class StorageInfo {
    private final long size;

    private StorageInfo(long size) {
        this.size = size;
    }

    public static StorageInfo of(Context context) {
        long cacheBytes = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager statsManager = context.getSystemService(StorageStatsManager.class);
            try {
                cacheBytes = statsManager.queryStatsForUser(StorageManager.UUID_DEFAULT, Process.myUserHandle()).getCacheBytes();
            } catch (IOException | SecurityException e) {
                cacheBytes = 0;
            }
        }
        return new StorageInfo(cacheBytes);
    }

    public long getSize() {
        return size;
    }
}
