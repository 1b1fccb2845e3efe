package com.smart.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A low-RAM device, where the system restricts what an app may do from the background. */
    public static boolean isRestrictedDevice(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.isLowRamDevice();
    }

    /** A device whose maker ships its own system build rather than Google's. */
    public static boolean isVendorDevice() {
        return !"google".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
