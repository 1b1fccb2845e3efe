package com.smart.cleaner.utils;

import android.os.Build;

public class DeviceUtils2 {

    /** A device whose maker ships its own system build rather than Google's. */
    public static boolean isVendorDevice() {
        return !"google".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
