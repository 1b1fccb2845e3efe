/*
 * Tests the boost scanning screen inside a plain FragmentActivity after setting up
 * AppMemoryManager and BoostConfig. A scanned app must be counted, listed and handed to
 * BoostAppSelection by the boost button, and the button must still follow the row's check box
 * after a pause and resume. A separate test asks BoostColorAnimator whether a reading of 90 needs
 * a boost after MainProcess.start.
 */
package com.smart.cleaner.app.ui.boost;

import start.MainProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostScanningFragmentTest {

    @Test
    public void scannedAppsAreListedAndTheBoostButtonHandsThemToTheBoost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppMemoryManager.INSTANCE.init(activity);
        BoostConfig.INSTANCE.init(activity, null);
        BoostScanningFragment fragment = BoostScanningFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Advances the main looper six seconds so what the fragment posts on start has run before
        // scan results are fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.busy";
        RunningAppInfo app = new RunningAppInfo(new int[]{1}, 10100, "com.example.busy", "Busy", 4096, null, info);
        // The scan callbacks are called directly with one RunningAppInfo, so the list holds
        // exactly that app.
        fragment.onAppScanning(app);
        fragment.onAppScanFinished();
        View root = fragment.requireView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Measuring and laying out the list at 1000 by 1000 creates its row views, which
        // getChildCount and the clicks need.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals("1", ((TextView) root.findViewById(R.id.ck)).getText().toString());
        assertEquals(1, list.getChildCount());
        root.findViewById(R.id.du).performClick();
        // The first app in BoostAppSelection must equal the scanned one.
        assertEquals(app, BoostAppSelection.getInstance().getApps().get(0));
    }

    @Test
    public void highMemoryUseLongAfterTheLastBoostAsksForABoost() {
        MainProcess.start();
        assertTrue(new BoostColorAnimator().needsBoost(90));
    }

    @Test
    public void afterLeavingAndComingBackTheBoostButtonStillFollowsTheSelection() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppMemoryManager.INSTANCE.init(screen.get());
        BoostConfig.INSTANCE.init(screen.get(), null);
        BoostScanningFragment fragment = BoostScanningFragment.newInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fragment.onAppScanning(new RunningAppInfo(new int[]{1}, 10100, "com.example.busy", "Busy", 4096, null, new ApplicationInfo()));
        // Pause and resume come after the app is listed and before the click, so the check box is
        // used on a screen that has come back.
        screen.pause().resume();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        list.getChildAt(0).findViewById(R.id.check).performClick();
        assertFalse(fragment.requireView().findViewById(R.id.du).isEnabled());
    }
}
