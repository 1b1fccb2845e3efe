/*
 * One shared store: getInstance and from copy the saved strings from a private preferences file on
 * their first call, and every later read or put touches only the in-memory map until save writes
 * the whole map back. The group list answers group lookups and per-network settings; while it is
 * null both return null.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.group.GroupItem;
import app.group.GroupList;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's config: keyed string values, kept in memory and written out by {@link #save()},
 * and the placement group list with the ad networks' settings.
 */
public class ConfigStore {
    private static final String PREFS_NAME = "config_store";

    /**
     * Reaching INSTANCE directly skips load, so save needs getInstance or from to have run first,
     * as it writes through prefs.
     */
    public static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, String> values = new HashMap<>();
    private GroupList groupList;
    private SharedPreferences prefs;

    private ConfigStore() {
    }

    public static ConfigStore getInstance(Context context) {
        INSTANCE.load(context);
        return INSTANCE;
    }

    public static ConfigStore from(Context context) {
        return getInstance(context);
    }

    // reads the saved values once; values put before that are kept
    private synchronized void load(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Saved entries never overwrite values put before the first load, and non-string
            // entries are left out.
            if (!values.containsKey(entry.getKey()) && entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void save() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A null value removes its key from the file, as SharedPreferences.Editor treats
            // putString with null.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply commits to memory at once and writes the file in the background.
        editor.apply();
    }

    public GroupList getGroupList() {
        return groupList;
    }

    public GroupItem getGroup(String key) {
        return groupList == null ? null : groupList.findGroup(key);
    }

    // per ad network, its settings
    public Map<String, Map<String, String>> getPlatformConfigs() {
        return groupList == null ? null : groupList.getMetadata();
    }

    public Map<String, Map<String, String>> getMediatedNetworkConfigs() {
        return getPlatformConfigs();
    }
}
