/*
 * Checks PermissionGuideActivity opened with a PermissionGuideInfo extra for notification access.
 * It should show a PermissionGuideDialog with the guide message. The dialog's enable handler
 * should start the access settings screen for a result and then the AppUsgGuideWindowActivity
 * hint. Destroying the activity should dispose the subscription held in its mDis field. The dialog
 * is the first fragment in the activity's support fragment manager once the main looper is idle.
 */
package com.smart.cleaner.app.ui.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.permissionguide.PermissionGuideInfo;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    @Test
    public void guideShowsItsInfoAndOpensTheNotificationAccessSettings() throws Exception {
        PermissionGuideInfo info = new PermissionGuideInfo();
        info.guideType = 2;
        info.displayMode = 0; // a popup over the screen below
        info.permissionType = 0; // notification access
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class)
                .putExtra(StringResolver.decode(""), info);
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        // Idling runs the fragment transaction that adds the guide dialog.
        shadowOf(Looper.getMainLooper()).idle();

        PermissionGuideDialog dialog = (PermissionGuideDialog) activity.getSupportFragmentManager().getFragments().get(0);
        TextView message = dialog.getDialog().findViewById(R.id.yl);
        assertEquals(activity.getString(R.string.mz), message.getText().toString());

        // the handler ButterKnife binds to the enable button (its debounced click can be left disabled by an earlier test)
        dialog.onEnableClick(dialog.getDialog().findViewById(R.id.e0));
        // The settings screen is started for a result, with request code 2.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, settings.requestCode);
        assertNull(settings.intent.getComponent()); // a settings screen, named by its action

        // The hint follows a delay that idling the main looper doesn't skip, so the test waits 700
        // ms of real time, then idles to run what was posted.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUsgGuideWindowActivity.class.getName(), hint.getComponent().getClassName());
        String appName = activity.getString(R.string.app_name);
        // The hint intent carries R.string.lw formatted with the app's name.
        assertEquals(activity.getString(R.string.lw, appName), hint.getStringExtra(StringResolver.decode("")));
    }

    @Test
    public void pollingForTheGrantStopsWhenTheScreenIsDestroyedInSettings() {
        PermissionGuideInfo info = new PermissionGuideInfo();
        // Only the permission type is set; the other fields keep their defaults.
        info.permissionType = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class)
                .putExtra(StringResolver.decode(""), info);
        ActivityController<PermissionGuideActivity> controller = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionGuideDialog dialog = (PermissionGuideDialog) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The enable handler starts the wait for the grant, which the activity holds in mDis.
        dialog.onEnableClick(dialog.getDialog().findViewById(R.id.e0));

        controller.pause().stop().destroy(); // gone while the user is in the settings screen
        // After destroy, the subscription read from mDis must be disposed, so the wait for the
        // grant ends with the screen.
        assertTrue(ReflectionHelpers.<Disposable>getField(controller.get(), "mDis").isDisposed());
    }
}
