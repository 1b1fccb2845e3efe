package com.smart.cleaner.app.ui.saver;

import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;

import java.util.List;

/**
 * The battery saver's hibernate list: the apps of the last running-app scan.
 */
public class SaverStats {

    public static List<RunningAppInfo> getBoostList() {
        return AppMemoryManager.INSTANCE.getScanResults();
    }

    /** How many apps of the list are selected for hibernation. */
    public static int getSavedAmount() {
        int count = 0;
        for (RunningAppInfo app : getBoostList()) {
            if (app.selected) {
                count++;
            }
        }
        return count;
    }
}
