/*
 * Walks the launch path in three steps. Privacy confirmation is shown on first run, the app
 * forwards to the splash once a preference flag is set, and the splash then moves on to the main
 * screen. Each test brings the app up through MainProcess.start, runs an activity through a full
 * Robolectric setup and reads what it started from its shadow.
 */
package com.smart.cleaner.app.ui.splash;

import start.MainProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.main.SmartMainActivity;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartSequenceTest {

    private Application app;

    @Before
    public void setUp() {
        app = MainProcess.start();
    }

    @Test
    public void firstRunShowsThePrivacyPanel() {
        // setup runs create, start and resume, so the visibility checked is what a shown screen
        // has.
        PrivacyConfirmActivity activity = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        // isShown holds only if the view and every one of its ancestors are visible.
        assertTrue(activity.findViewById(R.id.oj).isShown());
        assertTrue(activity.findViewById(R.id.nv).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.ac).getVisibility());
    }

    @Test
    public void acceptedPrivacyForwardsToTheSplash() {
        // The flag is stored before the activity is built, so setup already takes the forwarding
        // branch, starting the splash and finishing.
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
        PrivacyConfirmActivity activity = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        assertEquals(SmartSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashGoesOnToTheMainScreen() {
        // the path that does not wait for the splash Lottie, whose asset name is hidden
        Intent intent = new Intent(app, SmartSplashActivity.class).putExtra(StringResolver.decode(""), "");
        SmartSplashActivity splash = Robolectric.buildActivity(SmartSplashActivity.class, intent).setup().get();
        // Advances the main looper by one second, so work the splash posts with a delay of up to a
        // second runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SmartMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
