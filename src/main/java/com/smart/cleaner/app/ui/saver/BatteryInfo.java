/*
 * Lists apps by foreground time over the last 24 hours from UsageStatsManager, skipping this app
 * and apps with no time. Each app gets a percentage of the summed time.
 */
package com.smart.cleaner.app.ui.saver;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Per-app power use. BATTERY_STATS is not granted to an app, so each app's share is taken from its
 * foreground time of the last day (usage access).
 */
public class BatteryInfo {

    public enum DrainType {
        APP, KERNEL, MEDIASERVER
    }

    private final Context context;

    public BatteryInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AppPowerUsage> getAppPowerUsages() {
        List<AppPowerUsage> usages = new ArrayList<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long end = System.currentTimeMillis();
        // Stats are aggregated per package over the day before now; without usage access the map
        // is empty, and so is the result.
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(end - DateUtils.DAY_IN_MILLIS, end);
        double total = 0;
        for (UsageStats s : stats.values()) {
            long foreground = s.getTotalTimeInForeground();
            if (foreground <= 0 || context.getPackageName().equals(s.getPackageName())) {
                continue;
            }
            AppPowerUsage usage = new AppPowerUsage(context, s.getPackageName(), foreground);
            // An AppPowerUsage that reports no package name is dropped before its time joins the
            // total.
            if (usage.getPackageName() == null) {
                continue;
            }
            usages.add(usage);
            total += foreground;
        }
        for (AppPowerUsage usage : usages) {
            // total is above zero whenever this loop runs, since only positive foreground times
            // are added, so it never divides by zero.
            usage.setPercent(usage.getPower() * 100 / total);
        }
        // The order comes from AppPowerUsage's own comparison.
        Collections.sort(usages);
        return usages;
    }
}
