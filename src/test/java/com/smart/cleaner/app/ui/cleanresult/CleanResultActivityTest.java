package com.smart.cleaner.app.ui.cleanresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.app.ui.genscan.GenScanActivity;
import com.smart.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanResultActivityTest {

    /**
     * What SmartCleanerApp sets up in the main process; under Robolectric it skips that part, as its
     * process lookup asks for a hidden service name (SmartCleanerApp.isMainProcess).
     */
    public static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().init(app);
        AppSettings.getInstance().initialize(app);
        CoolManager.getInstance().init(app);
        AppMemoryManager.INSTANCE.init(app);
        AppMemoryManager.SECONDARY_INSTANCE.init(app);
    }

    /** Starts the result screen for the intent and runs its check mark to the end. */
    public static Activity showResult(Intent intent) throws InterruptedException {
        startApp();
        Activity activity = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
        // The check mark's asset name is hidden (CleanResultActivity.java:194): a one-second composition stands in
        LottieAnimationView check = activity.findViewById(R.id.iv);
        check.setComposition(LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.0\",\"fr\":10,\"ip\":0,\"op\":10,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsModeSizeAndFeaturesAndARowOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        // As the junk clean hands over its result: the mode, then the size cleaned
        Intent intent = new Intent(app, CleanResultActivity.class)
                .putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, CleanResultActivity.CLEAN_MODE_JUNK_CLEAN)
                .putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, "12.5 MB");
        Activity activity = showResult(intent);

        assertEquals("j7", ((Toolbar) activity.findViewById(R.id.wo)).getTitle().toString());
        TextView result = activity.findViewById(R.id.st);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("gc 12.5 MB", result.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.y4);
            if (title == null) {
                continue;
            }
            rows++;
            String text = title.getText().toString();
            // boost and cooler rows open the scan, the notification row its guide (access is off), the others nothing
            Class<?> expected = text.equals("q9") || text.endsWith("ql") || text.equals("qt")
                    ? GenScanActivity.class
                    : text.equals("qm") ? NotificationGuideActivity.class : null;
            row.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(text, expected == null ? null : expected.getName(),
                    next == null ? null : next.getComponent().getClassName());
        }
        assertTrue(rows >= 1 && rows <= 4);
    }
}
