/*
 * Checks that the notification guide's allow button starts a settings screen for a result and
 * then, after a 300 ms delay on RxJava's computation scheduler, opens the
 * AppUsgGuideWindowActivity hint window with its text. A TestScheduler stands in for the
 * computation scheduler, so the delay passes only when the test moves its clock, and tearDown
 * resets the plugins.
 */
package com.smart.cleaner.app.ui.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tool.fast.smart.cleaner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationGuideActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void allowOpensTheAccessSettingsAndTheHintWindow() {
        TestScheduler time = new TestScheduler();
        // The handler is installed before the activity exists, so the delayed step it schedules
        // lands on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        NotificationGuideActivity guide = Robolectric.setupActivity(NotificationGuideActivity.class);

        guide.findViewById(R.id.e0).performClick();
        ShadowActivity shadow = shadowOf(guide);
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        // A null component means the settings screen is named only by its intent action.
        assertEquals(null, settings.getComponent());
        // Moving the clock 300 ms runs the delayed step, and idling delivers what it posts to the
        // main thread.
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        Intent hint = shadow.getNextStartedActivity();
        assertEquals(AppUsgGuideWindowActivity.class.getName(), hint.getComponent().getClassName());
        AppUsgGuideWindowActivity window = Robolectric.buildActivity(AppUsgGuideWindowActivity.class, hint).setup().get();
        assertEquals("lw app_name", ((TextView) window.findViewById(R.id.i8)).getText().toString());
    }
}
