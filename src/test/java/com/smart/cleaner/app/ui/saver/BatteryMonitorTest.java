/*
 * Checks that the battery monitor, once sampling, lists apps by foreground use with the heaviest
 * first and gives each its percentage share. Two packages are installed and given usage records
 * through Robolectric shadows. Background tasks and the event bus are then started. The test
 * blocks on a latch that the AppUsageLoadedEvent subscriber releases, and only then reads the
 * list.
 */
package com.smart.cleaner.app.ui.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import base.tasks.BackgroundTasks;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    /**
     * Counted down once by onEvent, so the assertions read getApps only after loading has posted
     * its event.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);

    @Subscribe
    public void onEvent(AppUsageLoadedEvent event) {
        loaded.countDown();
    }

    /**
     * Installs the package and gives it one usage record spanning the last minute, ending a second
     * ago, with the given foreground time.
     */
    private static void useApp(Application context, String packageName, long foregroundMillis) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 60_000)
                        .setLastTimeStamp(now - 1_000).setTotalTimeInForeground(foregroundMillis).build());
    }

    @Test
    public void samplingListsTheAppsThatDrainPowerMostFirst() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        useApp(context, "com.example.light", 1_000);
        useApp(context, "com.example.heavy", 3_000);
        BackgroundTasks.start();
        // Registered before sampling starts, so the event cannot be posted before there is a
        // subscriber.
        EventBus.getDefault().register(this);
        BatteryMonitor.getInstance().start(context);

        BatteryMonitor.getInstance().startSampling();

        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        List<AppPowerUsage> apps = BatteryMonitor.getInstance().getApps();
        assertEquals(2, apps.size());
        assertEquals("com.example.heavy", apps.get(0).getPackageName());
        // The heavy app has 3000 ms of the 1000 + 3000 = 4000 ms total, which is 75.0 within
        // 0.001.
        assertEquals(75.0, apps.get(0).getPercent(), 0.001);
    }
}
