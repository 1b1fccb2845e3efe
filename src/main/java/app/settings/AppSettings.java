/*
 * A lazily built singleton over one private preferences file. initialize must run once before any
 * other member, because every getter and setter goes straight to prefs. Writes use apply; readers
 * fall back to false, 0 or an empty string. Time markers store System.currentTimeMillis(), and
 * counters are read, raised by one and written back in separate steps.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in one SharedPreferences file.
 * Members that different screens call under different names for the same value share one key.
 */
public class AppSettings {
    /**
     * Private file name; values saved by earlier runs are found under it.
     */
    private static final String PREFS_NAME = "app_settings";

    /**
     * Key strings are the names values are stored under, so renaming one leaves earlier saved
     * values unread.
     */
    private static final String KEY_CONVERSION = "conversion_received";
    private static final String KEY_CAMPAIGN = "campaign";
    private static final String KEY_MEDIA_SOURCE = "media_source";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_RATE_US_SHOWN = "rate_us_shown";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_APP_LIST_INITIALIZED = "app_list_initialized";
    private static final String KEY_NOTIFICATION_CLEAN = "notification_clean_enabled";
    private static final String KEY_NOTI_TOOLBAR = "noti_toolbar_enabled";
    private static final String KEY_NOTI_TOOLBAR_PENDING = "noti_toolbar_pending";
    private static final String KEY_RESUME_CHECK_PENDING = "resume_check_pending";
    private static final String KEY_CLIPBOARD_RECORD = "clipboard_record_enabled";
    private static final String KEY_SHAKE_BOOST = "shake_boost_enabled";
    private static final String KEY_SHAKE_LEVEL = "shake_level";
    private static final String KEY_UNINSTALL_CLEAN = "uninstall_clean_enabled";
    private static final String KEY_LOCK_TIP = "lock_tip_enabled";
    private static final String KEY_AUTO_BOOST = "auto_boost_enabled";
    private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";
    private static final String KEY_TOTAL_CLEANED = "total_cleaned_size";
    private static final String KEY_LAST_CLEANED = "last_cleaned_size";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_LAST_BOOST_TIME = "last_boost_time";
    private static final String KEY_LAST_ALERT_TIME = "last_alert_time";
    private static final String KEY_BOOST_COUNT = "boost_count";
    private static final String KEY_ROTATION_INDEX = "rotation_index";
    private static final String KEY_LAST_SHOWN_TIME = "last_shown_time";
    private static final String KEY_AUTO_CLEAN_PENDING = "auto_clean_pending";
    private static final String KEY_CLEAN_COUNT = "clean_count";
    private static final String KEY_CLEAN_PENDING = "clean_pending";
    private static final String KEY_CLEAN_TIME = "clean_time";
    private static final String KEY_GUIDE_DISMISSED = "guide_dismissed";
    private static final String KEY_LAST_GUIDE_TIME = "last_guide_time";
    private static final String KEY_PRELOAD_TIME = "preload_time";
    private static final String KEY_PRIVACY_ALERT_DISMISSED = "privacy_alert_dismissed";

    // as JunkCleanActivity.JUNK_CLEAN_THRESHOLD_TIME: a clean within this time needs no new one
    private static final long JUNK_CLEAN_THRESHOLD_TIME = 180000;

    /**
     * volatile lets the double-checked getInstance publish a fully built object to other threads.
     */
    private static volatile AppSettings instance;

    private SharedPreferences prefs;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        // The second null check under the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        // Only the first context counts; the application context keeps no activity alive.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    // called once per start of the app
    public void refresh() {
        // Adds one to the launch count: a stored 4 becomes 5, and a first start writes 1.
        putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1);
    }

    // generic values

    public void putBoolean(String key, boolean value) {
        // Each write is its own apply; in-memory values change at once and reach the file later.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean hasFlag(String key) {
        // False when the key was never written.
        return prefs.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // 0 when the key was never written, which time checks read as the epoch.
        return prefs.getLong(key, 0L);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Only the attribution fields go through this.
     */
    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void saveTime(String key) {
        // Wall-clock time, so a changed device clock shifts every comparison against these values.
        putLong(key, System.currentTimeMillis());
    }

    // install attribution

    public void setConversionFlag(boolean received) {
        putBoolean(KEY_CONVERSION, received);
    }

    /**
     * Reads the flag setConversionFlag writes.
     */
    public boolean isTracked() {
        return hasFlag(KEY_CONVERSION);
    }

    public void setCampaign(String campaign) {
        putString(KEY_CAMPAIGN, campaign);
    }

    public void setMediaSource(String mediaSource) {
        putString(KEY_MEDIA_SOURCE, mediaSource);
    }

    // launches, rating, result page

    public int getLaunchCount() {
        // 0 before the first refresh.
        return getInt(KEY_LAUNCH_COUNT, 0);
    }

    public boolean isRateUsShown() {
        // Once setRateUsShown runs this stays true, as nothing here writes false.
        return hasFlag(KEY_RATE_US_SHOWN);
    }

    public void setRateUsShown() {
        putBoolean(KEY_RATE_US_SHOWN, true);
    }

    public int getVersionCode() {
        return getInt(KEY_VERSION_CODE, 0);
    }

    public void markVersionUpdated() {
        // Raises the stored number by one per call: 0 becomes 1, then 2.
        putInt(KEY_VERSION_CODE, getVersionCode() + 1);
    }

    public boolean isGuideDismissed() {
        return hasFlag(KEY_GUIDE_DISMISSED);
    }

    public long getLastGuideTime() {
        // 0 when no guide time is stored.
        return getLong(KEY_LAST_GUIDE_TIME);
    }

    // private photo vault: its notice was closed

    public boolean isAlertDismissed() {
        return hasFlag(KEY_PRIVACY_ALERT_DISMISSED);
    }

    public void setAlertDismissed(boolean dismissed) {
        putBoolean(KEY_PRIVACY_ALERT_DISMISSED, dismissed);
    }

    // notification cleaner

    public boolean isAppListInitialized() {
        // False until setAppListInitialized(true).
        return hasFlag(KEY_APP_LIST_INITIALIZED);
    }

    public void setAppListInitialized(boolean initialized) {
        putBoolean(KEY_APP_LIST_INITIALIZED, initialized);
    }

    public boolean isNotificationCleanEnabled() {
        return hasFlag(KEY_NOTIFICATION_CLEAN);
    }

    public boolean isEnabled() {
        return isNotificationCleanEnabled();
    }

    public void setNotificationCleanEnabled(boolean enabled) {
        putBoolean(KEY_NOTIFICATION_CLEAN, enabled);
    }

    public void setNotificationCleanerEnabled(boolean enabled) {
        setNotificationCleanEnabled(enabled);
    }

    public void setNotificationAccessGranted(boolean granted) {
        // Access changes write the notification-clean key, so granting access turns cleaning on
        // and revoking it turns cleaning off.
        setNotificationCleanEnabled(granted);
    }

    public boolean isNotiToolbarEnabled() {
        return hasFlag(KEY_NOTI_TOOLBAR);
    }

    public void setNotiToolbarEnabled(boolean enabled) {
        putBoolean(KEY_NOTI_TOOLBAR, enabled);
    }

    public boolean isNotiToolbarPending() {
        // Pending flags default to false and stay set until their setter writes false.
        return hasFlag(KEY_NOTI_TOOLBAR_PENDING);
    }

    public void setNotiToolbarPending(boolean pending) {
        putBoolean(KEY_NOTI_TOOLBAR_PENDING, pending);
    }

    public boolean isResumeCheckPending() {
        return hasFlag(KEY_RESUME_CHECK_PENDING);
    }

    public void setResumeCheckPending(boolean pending) {
        putBoolean(KEY_RESUME_CHECK_PENDING, pending);
    }

    // clipboard

    public boolean isClipboardRecordEnabled() {
        return hasFlag(KEY_CLIPBOARD_RECORD);
    }

    public void setClipboardRecordEnabled(boolean enabled) {
        putBoolean(KEY_CLIPBOARD_RECORD, enabled);
    }

    // settings screen values

    public boolean isShakeBoostEnabled() {
        return hasFlag(KEY_SHAKE_BOOST);
    }

    public boolean isShakeEnabled() {
        return isShakeBoostEnabled();
    }

    public String getShakeLevel() {
        // An empty string when no level is stored.
        return prefs.getString(KEY_SHAKE_LEVEL, "");
    }

    public String getSensitivityLevel() {
        return getShakeLevel();
    }

    public boolean isUninstallCleanEnabled() {
        return hasFlag(KEY_UNINSTALL_CLEAN);
    }

    public boolean isLockTipEnabled() {
        return hasFlag(KEY_LOCK_TIP);
    }

    public boolean isAutoBoostEnabled() {
        return hasFlag(KEY_AUTO_BOOST);
    }

    public String getTemperatureUnit() {
        // An empty string when no unit is stored.
        return prefs.getString(KEY_TEMPERATURE_UNIT, "");
    }

    // cleaned sizes

    public long getTotalCleanedSize() {
        // Total cleaned size as last passed to addCleaned or setTotalCleanedSize; 0 before any.
        return getLong(KEY_TOTAL_CLEANED);
    }

    public void setTotalCleanedSize(long size) {
        putLong(KEY_TOTAL_CLEANED, size);
    }

    public long getTotalSize() {
        return getTotalCleanedSize();
    }

    public long getCleaned() {
        return getTotalCleanedSize();
    }

    // the caller passes the new total (getCleaned() plus the size just cleaned)
    public void addCleaned(long total) {
        // Overwrites the stored total: with 500 stored and 200 just cleaned the caller passes 700,
        // while passing 200 would lose the 500.
        setTotalCleanedSize(total);
    }

    public long getResultCleanedSize() {
        // The size saved by setLastCleanedSize.
        return getLong(KEY_LAST_CLEANED);
    }

    public void setLastCleanedSize(long size) {
        putLong(KEY_LAST_CLEANED, size);
    }

    // junk clean time

    public void markCleanStarted() {
        // Stores the start of a clean, which shouldShowJunkClean and the two aliases below read.
        saveTime(KEY_LAST_CLEAN_TIME);
    }

    public long getLastCleanTime() {
        return getLong(KEY_LAST_CLEAN_TIME);
    }

    public long getLastRunTime() {
        return getLastCleanTime();
    }

    public long getLastRemindTime() {
        return getLastCleanTime();
    }

    public boolean shouldShowJunkClean() {
        // True once more than 180000 ms (three minutes) has passed: a clean at t gives false at
        // t+120000 and true at t+200000, and a value never stored (0) gives true.
        return System.currentTimeMillis() - getLastCleanTime() > JUNK_CLEAN_THRESHOLD_TIME;
    }

    // boost time

    public long getLastBoostTime() {
        // 0 until one of the boost markers below runs.
        return getLong(KEY_LAST_BOOST_TIME);
    }

    public void markBoostDone() {
        // This and the four members below all store now as the last boost time.
        saveTime(KEY_LAST_BOOST_TIME);
    }

    public void markBoostCompleted() {
        saveTime(KEY_LAST_BOOST_TIME);
    }

    public void resetBoostTime() {
        saveTime(KEY_LAST_BOOST_TIME);
    }

    public void recordResultShown() {
        saveTime(KEY_LAST_BOOST_TIME);
    }

    public void resetBoostState() {
        saveTime(KEY_LAST_BOOST_TIME);
    }

    // boost reminders: a shown reminder counts, moves the rotation on and sets the alert time

    public void onBoostShown() {
        // Three separate writes: alert time first, then count and rotation index, each raised by
        // one.
        saveTime(KEY_LAST_ALERT_TIME);
        setBoostCount(getBoostCount() + 1);
        // The index grows without wrapping: 2 becomes 3 and so on.
        putInt(KEY_ROTATION_INDEX, getRotationIndex() + 1);
    }

    public void recordDismiss() {
        // A dismissal counts exactly like a shown reminder.
        onBoostShown();
    }

    public long getLastAlertTime() {
        // 0 until the first reminder is shown.
        return getLong(KEY_LAST_ALERT_TIME);
    }

    public int getBoostCount() {
        // Raised by onBoostShown and recordDismiss; setBoostCount can set it to any value.
        return getInt(KEY_BOOST_COUNT, 0);
    }

    public void setBoostCount(int count) {
        putInt(KEY_BOOST_COUNT, count);
    }

    public int getRotationIndex() {
        return getInt(KEY_ROTATION_INDEX, 0);
    }

    // auto clean reminder

    public void resetSession() {
        // Stores now as the last shown time read by getLastShownTime.
        saveTime(KEY_LAST_SHOWN_TIME);
    }

    public long getLastShownTime() {
        // 0 until resetSession first runs.
        return getLong(KEY_LAST_SHOWN_TIME);
    }

    public void setAutoCleanPending(boolean pending) {
        putBoolean(KEY_AUTO_CLEAN_PENDING, pending);
    }

    public boolean isAutoCleanAllowed() {
        // Reads the pending flag that setAutoCleanPending writes; unset means not allowed.
        return hasFlag(KEY_AUTO_CLEAN_PENDING);
    }

    // a reminder that was acted on (CleanNotificationHelper.recordCleanCount)

    public void setCleanPending(boolean pending) {
        putBoolean(KEY_CLEAN_PENDING, pending);
    }

    public void saveCleanTime() {
        saveTime(KEY_CLEAN_TIME);
    }

    public int getCleanCount() {
        // 0 before the first setCleanCount.
        return getInt(KEY_CLEAN_COUNT, 0);
    }

    public void setCleanCount(int count) {
        // Stores the given count as is; callers raising it read getCleanCount first.
        putInt(KEY_CLEAN_COUNT, count);
    }

    public long getPreloadTime() {
        // 0 when no preload time is stored.
        return getLong(KEY_PRELOAD_TIME);
    }
}
