/*
 * Checks that KillApFragment in cool mode, once it has gone through the stopped apps, starts
 * CleanResultActivity and finishes its host activity. The second test repeats this with an
 * installed app whose label is a SpannedString rather than a String.
 * CleanResultActivityTest.startApp sets up the app singletons before the fragment is added.
 */
package com.smart.cleaner.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.SpannedString;

import androidx.fragment.app.FragmentActivity;

import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KillApFragmentTest {

    @Test
    public void afterTheStoppedAppsTheResultScreenOpens() throws Exception {
        CleanResultActivityTest.startApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KillApFragment fragment = new KillApFragment();
        fragment.setFunctionType(BoostConfig.INSTANCE.getCOOL_FUNCTION_TYPE());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Intent next = null;
        // Polls up to 200 times, sleeping 50 ms and idling the main looper, about ten seconds in
        // all, until the host has started an activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppWithAStyledLabelStillLetsTheResultScreenOpen() throws Exception {
        PackageInfo styled = new PackageInfo();
        styled.packageName = "com.example.styled";
        styled.applicationInfo = new ApplicationInfo();
        styled.applicationInfo.packageName = styled.packageName;
        styled.applicationInfo.nonLocalizedLabel = new SpannedString("Styled");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(styled);
        // Calls the first test's body, so its setup and checks run with the styled label
        // installed.
        afterTheStoppedAppsTheResultScreenOpens();
    }
}
