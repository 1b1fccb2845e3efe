/*
 * Static helpers with no state of their own: each call looks up the default SharedPreferences for
 * the given context, so any key written here is read back through the same file. Writes go through
 * apply. The three id getters all return Settings.Secure.ANDROID_ID.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Set;

/**
 * Stored values of the ad layer (the default SharedPreferences, as AdManager uses) and device values it reports.
 */
public class PrefStore {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // A missing key gives the default; a key stored under another type throws
        // ClassCastException.
        return prefs(context).getLong(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long readLong(Context context, String key) {
        return getLong(context, key);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static Set<String> getStringSet(Context context, String key) {
        return prefs(context).getStringSet(key, null);
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        prefs(context).edit().putStringSet(key, values).apply();
    }

    // the period the send counts belong to: the current day
    public static long currentVersion() {
        // Whole UTC days since the epoch: 172,799,999 ms gives 1 and 172,800,000 gives 2, so the
        // value turns at UTC midnight, not local midnight.
        return System.currentTimeMillis() / DAY_MILLIS;
    }

    // a <meta-data> value of the app's manifest
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled at all.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString gives null for a missing key or a non-string value, so numeric
            // meta-data reads as null.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String read(Context context) {
        return getDeviceId(context);
    }

    public static String getMediationId(Context context) {
        return getDeviceId(context);
    }
}
