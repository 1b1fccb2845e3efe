package com.smart.cleaner.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.preference.Preference;

import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        PrefsHelper.getInstance().init(app);
        AppSettings.getInstance().initialize(app);
    }

    @Test
    public void aboutOpensFromSettings() {
        // created and started only: onResume stops at SettingsFragment.java:134, whose preference keys are hidden
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().start().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Preference about = new Preference(activity);
        about.setKey(StringResolver.decode(""));
        fragment.onPreferenceTreeClick(about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
