/*
 * Collects per-volume storage statistics for one package. getAppStorageStats resolves the
 * package's uid through getPackageUid, then asks StorageStatsManager for that uid's usage on each
 * storage volume. It logs the app, cache, data and total sizes in megabytes. A volume whose query
 * fails is skipped, so the list can be shorter than the number of volumes.
 */
package com.smart.cleaner.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import app.log.Logger;

import com.smart.cleaner.StringResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StorageStatsUtils
{
    public static List<StorageStats> getAppStorageStats(Context ctx, String packageName)
            throws Exception
    {
        Logger.log(StringResolver.decode(""), StringResolver.decode("") + packageName);
        StorageStatsManager storageStatsManager = null;
        StorageManager sm = null;
        List<StorageStats> ssList = null;
        // StorageStatsManager exists from API 26 (O). On older releases nothing is queried and
        // null is returned, not an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ssList = new ArrayList<>();
            storageStatsManager = (StorageStatsManager) ctx.getSystemService(StringResolver.decode(""));
            sm = (StorageManager) ctx.getSystemService(StringResolver.decode(""));

            for (StorageVolume storageVolume : sm.getStorageVolumes()) {
                String uuidStr = storageVolume.getUuid();
                Logger.log(StringResolver.decode(""), StringResolver.decode("") + uuidStr);
                Logger.log(StringResolver.decode(""), StringResolver.decode("") + storageVolume.isRemovable());
                // The uid is looked up again for every volume. A package that is not installed
                // yields -1.
                int uid = getPackageUid(ctx, packageName);
                try {
                    // A volume without a UUID string maps to UUID_DEFAULT. A string that is not a
                    // valid UUID makes fromString throw IllegalArgumentException, which is caught
                    // below.
                    UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                    StorageStats storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
                    // Byte counts are divided by 1000 twice, giving decimal megabytes: 2,500,000
                    // bytes logs as 2.5.
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + storageStats.getAppBytes() / 1000.0 / 1000 + StringResolver.decode(""));
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + storageStats.getCacheBytes() / 1000.0 / 1000 + StringResolver.decode(""));
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + storageStats.getDataBytes() / 1000.0 / 1000 + StringResolver.decode(""));
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + (storageStats.getAppBytes() + storageStats.getCacheBytes() + storageStats.getDataBytes()) / 1000.0 / 1000 + StringResolver.decode(""));
                    ssList.add(storageStats);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return ssList;
    }

    /**
     * Returns -1 when the package is not found, after printing the stack trace.
     */
    private static int getPackageUid(Context cxt, String packageName) {
        PackageManager pm = cxt.getPackageManager();
        ApplicationInfo ai;
        int uid = -1;
        try {
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }
}
