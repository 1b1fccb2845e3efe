package com.smart.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PermissionUtils {

    /** Opens the system screen where the user grants usage access. */
    public static void openUsageAccessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
