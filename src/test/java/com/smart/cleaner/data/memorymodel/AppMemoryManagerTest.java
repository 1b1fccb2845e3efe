/*
 * Checks AppMemoryManager's scan and boost through the listener callbacks they make. The calls are
 * recorded in order into a synchronized list, and a latch released by the finished callback is
 * awaited. The scan test fixes only the first and last calls, since the running apps reported in
 * between vary. The boost test fixes the whole sequence for two apps, one selected.
 */
package com.smart.cleaner.data.memorymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppMemoryManagerTest {

    /**
     * Each app carries 2048, the figure the boost sums: two apps give 4096 in the expected
     * progress.
     */
    private static RunningAppInfo app(String packageName, boolean selected) {
        RunningAppInfo info = new RunningAppInfo(new int[]{0}, 10100, packageName, packageName, 2048, null,
                new ApplicationInfo());
        info.setSelected(selected);
        return info;
    }

    @Test
    public void scanReportsItsStartAndEndToTheScanListener() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Synchronized because the callbacks may arrive on another thread than the test.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch finished = new CountDownLatch(1);
        // init comes before the listener is set and the scan started.
        AppMemoryManager.INSTANCE.init(context);
        AppMemoryManager.INSTANCE.setScanListener(new RunningAppListener() {
            @Override public void onAppScanStart() { calls.add("start"); }
            @Override public void onAppScanning(RunningAppInfo appInfo) { calls.add(appInfo.packageName); }
            @Override public void onAppScanFinished() { calls.add("finished"); finished.countDown(); }
        });

        AppMemoryManager.INSTANCE.startScan();

        // Waits up to 10 s; false, and so a failure, if onAppScanFinished is never called.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals("start", calls.get(0));
        assertEquals("finished", calls.get(calls.size() - 1));
    }

    @Test
    public void boostStopsOnlyTheSelectedAppsAndReportsProgress() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch finished = new CountDownLatch(1);
        AppMemoryManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppMemoryManager.INSTANCE.setBoostListener(new BoostListener() {
            @Override public void onBoostStart() { calls.add("start"); }
            @Override public void onBoostInProgress(int total, int remaining) { calls.add("memory " + total + "/" + remaining); }
            @Override public void onBoostProgress(int index, int count) { calls.add("stopped " + index + "/" + count); }
            @Override public void onBoostFinished() { calls.add("finished"); finished.countDown(); }
        });

        // Only com.example.busy is selected.
        AppMemoryManager.INSTANCE.startBoost(Arrays.asList(app("com.example.kept", false), app("com.example.busy", true)));

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // onBoostInProgress gets 4096, both apps' memory, and 2048, the selected app's. A single
        // "stopped 2/2" follows, with no other call for the unselected app.
        assertEquals(Arrays.asList("start", "memory 4096/2048", "stopped 2/2", "finished"), calls);
    }
}
