/*
 * Reads app settings from a remote-config store and falls back to built-in defaults when the store
 * has nothing usable. Each getter resolves its key through StringResolver and reads it through
 * readRawString, which reaches readStringValue and the backend store and logs the key and value.
 * String getters swap in a default when the text is empty. Boolean getters use
 * Boolean.parseBoolean, and numeric getters return a fixed number when parsing fails. initialize
 * starts Firebase, prepares and fetches the store in initCache, then initialises the backend; the
 * only state here is TAG, and everything else lives in the backend store.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;

import com.smart.cleaner.StringResolver;

public class RemoteConfig {
    /**
     * Simple class name, used as the log tag for every value read and for the fetch timing line.
     */
    private static final String TAG;

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        TAG = RemoteConfig.class.getSimpleName();
    }

    /**
     * Only static members exist, so the constructor is private and the class is never
     * instantiated.
     */
    private RemoteConfig() {
    }

    /**
     * All three steps share one try block, so if initializeApp throws, neither initCache nor
     * Initializer.init runs, and the exception is swallowed without any signal to the caller.
     */
    public static void initialize(Application application) {
        try {
            com.google.firebase.FirebaseApp.initializeApp(application);
            initCache(application);
            RemoteConfigBackend.Initializer.init(application);
        } catch (Exception ignored) {
        }
    }

    /**
     * Goes straight to readStringValue, which returns "" rather than null when the backend read
     * throws, so callers only need an emptiness check.
     */
    private static String readRawString(String key) {
        return readStringValue(key);
    }

    private static boolean parseBooleanOrDefault(String s, boolean defaultValue) {
        return readBooleanValue(s, defaultValue);
    }

    /**
     * The store is given the application context rather than the passed context.
     */
    public static void initCache(Context context) {
        RemoteConfigBackend.Store.init(context.getApplicationContext());
        try {
            // Both longs fall back to 0 when missing or unparsable. The logged difference is now
            // minus startTime: a start of 1,000 read at 61,000 logs 60,000.
            long startTime = readLongOrZero(StringResolver.decode(""));
            long endTime = readLongOrZero(StringResolver.decode(""));
            Logger.log(TAG, StringResolver.decode("") + (System.currentTimeMillis() - startTime) + StringResolver.decode("") + endTime);
            // The callback ignores the success flag, so nothing here reacts to a failed fetch, and
            // the getters keep returning whatever the store reports.
            RemoteConfigBackend.Store.fetch(new RemoteConfigBackend.FetchCallback() {
                @Override
                public void onFetchComplete(boolean success) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Defaults to true only when the stored text is empty. Any non-empty text goes through
     * parseBoolean, so "TRUE" gives true but "yes" gives false.
     */
    public static boolean isFlagEnabled() {
        return parseBooleanOrDefault(StringResolver.decode(""), true);
    }

    /**
     * The same pattern repeats in every string getter below: a missing value or a failed read both
     * arrive as "", and "" is replaced by a built-in default.
     */
    public static String getPrimaryUrl() {
        String value = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(value) ? value : StringResolver.decode("");
    }

    public static String getSecondaryUrl() {
        String fallback = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(fallback) ? fallback : StringResolver.decode("");
    }

    public static String getTertiaryUrl() {
        String fallback = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(fallback) ? fallback : StringResolver.decode("");
    }

    public static String getApiKey() {
        String value = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(value) ? value : StringResolver.decode("");
    }

    public static String getServerHost() {
        String fallback = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(fallback) ? fallback : StringResolver.decode("");
    }

    public static String getConfigString() {
        String value = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(value) ? value : StringResolver.decode("");
    }

    public static String getFallbackUrl() {
        String value = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(value) ? value : StringResolver.decode("");
    }

    public static String fetchConfigUrl() {
        String value = readRawString(StringResolver.decode(""));
        return !TextUtils.isEmpty(value) ? value : StringResolver.decode("");
    }

    /**
     * An empty value is first replaced by a resolved default and then parsed, so for example
     * "True" gives true and "1" gives false. The same flow repeats in the boolean getters below.
     */
    public static boolean isPrimaryFlag() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isSecondaryFlag() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isTertiaryFlag() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isQuaternaryFlag() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isAutoDismissEnabled() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * "5" gives 5. Text such as "five", or an out-of-range "9999999999", makes parseInt throw, and
     * the getter returns 3.
     */
    public static int getRetryCount() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Integer.parseInt(finalValue);
        } catch (Exception ignored) {
            return 3;
        }
    }

    /**
     * The value is read as a long count of milliseconds, so a non-numeric value yields 12000.
     */
    public static long getTimeoutMillis() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Long.parseLong(finalValue);
        } catch (Exception ignored) {
            return 12000L;
        }
    }

    /**
     * Same flow as getTimeoutMillis, but the fallback on a parse failure is 4000.
     */
    public static long getShortTimeoutMillis() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Long.parseLong(finalValue);
        } catch (Exception ignored) {
            return 4000L;
        }
    }

    /**
     * Missing or bad values become 0 through readLongOrZero. The narrowing cast keeps only the low
     * 32 bits of larger parsed values.
     */
    public static int getCacheExpiryMinutes() {
        return (int) readLongOrZero(StringResolver.decode(""));
    }

    /**
     * No default is substituted here, so callers get "" when the key is absent or the read failed.
     */
    public static String getRawConfigValue() {
        return readRawString(StringResolver.decode(""));
    }

    public static boolean isAnalyticsEnabled() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isCrashReportingEnabled() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    public static boolean isPerformanceEnabled() {
        String rawValue = readRawString(StringResolver.decode(""));
        String finalValue = TextUtils.isEmpty(rawValue) ? StringResolver.decode("") : rawValue;
        try {
            return Boolean.parseBoolean(finalValue);
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * The default survives unless the raw text is non-empty. Because parseBoolean maps anything
     * but "true" (ignoring case) to false, a non-empty value can only yield false or true, never
     * the default.
     */
    private static boolean readBooleanValue(String key, boolean defaultValue) {
        boolean result = defaultValue;
        String rawValue = readRawString(key);
        try {
            if (!TextUtils.isEmpty(rawValue)) {
                result = Boolean.parseBoolean(rawValue);
            }
        } catch (Exception ignored) {
        }
        Logger.log(TAG, StringResolver.decode("") + key + StringResolver.decode("") + result);
        return result;
    }

    /**
     * Fixes the default at 0, which is what initCache and getCacheExpiryMinutes see for absent
     * keys.
     */
    private static long readLongOrZero(String key) {
        return readLongValue(key, 0L);
    }

    /**
     * "15" gives 15. For "abc", parseLong throws, the catch keeps the default, and that default is
     * what gets logged and returned.
     */
    private static long readLongValue(String key, long defaultValue) {
        long result = defaultValue;
        String rawValue = readRawString(key);
        try {
            if (!TextUtils.isEmpty(rawValue)) {
                result = Long.parseLong(rawValue);
            }
        } catch (Exception ignored) {
        }
        Logger.log(TAG, StringResolver.decode("") + key + StringResolver.decode("") + result);
        return result;
    }

    /**
     * Starts from "", so an exception from getValue or asString still leads to a log line and a
     * non-null return.
     */
    private static String readStringValue(String key) {
        String result = "";
        try {
            result = RemoteConfigBackend.Store.getValue(key).asString();
        } catch (Exception ignored) {
        }
        Logger.log(TAG, StringResolver.decode("") + key + StringResolver.decode("") + result);
        return result;
    }
}
