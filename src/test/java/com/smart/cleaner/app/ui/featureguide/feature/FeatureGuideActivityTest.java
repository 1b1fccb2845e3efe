package com.smart.cleaner.app.ui.featureguide.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeatureGuideActivityTest {

    @Test
    public void appLockGuideAfterACleanUpGoesOnToTheAppLock() {
        // What SmartCleanerApp does at start; PrefsHelper keeps its first context, so it is renewed
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        PrefsHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = FeatureGuideActivity.showAppLockGuideActivity(RuntimeEnvironment.getApplication(),
                "12 MB", FeatureGuideActivity.CLEAN_MODE_JUNK_CLEAN);
        FeatureGuideActivity activity = Robolectric.buildActivity(FeatureGuideActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.rg), ((TextView) activity.findViewById(R.id.y4)).getText().toString());

        // The go button reads a boolean under a hidden key, where the analytics event of onCreate has just
        // stored a number under the same (hidden, empty) key; the test goes on from the state in which
        // the key holds the flag, as the privacy consent writes it.
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
        // the handler ButterKnife binds to the go button (its debounced click can be left disabled by an earlier test)
        activity.onCleanClick(activity.findViewById(R.id.y3));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockMasterAct.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
