/*
 * Checks that clicking the about entry in the settings fragment starts AboutActivity. The app is
 * brought up through MainProcess.start and the activity is only created and started. A Preference
 * built here, given the decoded key, is passed straight to onPreferenceTreeClick.
 */
package com.smart.cleaner.app.ui.settings;

import start.MainProcess;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.preference.Preference;


import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = MainProcess.start();
    }

    @Test
    public void aboutOpensFromSettings() {
        // created and started only: onResume stops at SettingsFragment.java:134, whose preference keys are hidden
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().start().get();
        // The fragment is found by R.id.container, so the activity must already have attached it
        // during create.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Preference about = new Preference(activity);
        about.setKey(StringResolver.decode(""));
        fragment.onPreferenceTreeClick(about);
        // The next started activity is read from this activity's shadow, so the click must start
        // it through this activity.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
