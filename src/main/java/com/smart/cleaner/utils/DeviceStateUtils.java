/*
 * Static helpers that read device state from system services whose names come from
 * StringResolver.decode: whether the keyguard restricts input, whether the screen is on, and
 * whether this app's package owns the top task. Each call queries the service afresh, so nothing
 * is kept between calls.
 */
package com.smart.cleaner.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import com.smart.cleaner.StringResolver;

import java.util.List;

public class DeviceStateUtils {

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguard = (KeyguardManager) context.getSystemService(StringResolver.decode(""));
        return mKeyguard.inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(StringResolver.decode(""));
        return pm.isScreenOn();
    }

    public static boolean isAppInForeground(Context context) {
        try {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringResolver.decode(""));
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

            // getRunningTasks(1) returns at most one task, the most recent. An empty list makes
            // get(0) throw, and the catch below turns that into false.
            ActivityManager.RunningTaskInfo task  = runningTaskInfos.get(0);
            ComponentName topActivity = task.topActivity;
            String pkg =topActivity.getPackageName();

            if (pkg != null && pkg.equals(packageName))
                return true;
        } catch (Exception e) {
            // any failure to read the running tasks counts as not in foreground
        }

        return false;
    }
}
