/*
 * Checks that each of six scene popup activities, handed to CleanNotificationHelper.show in an
 * intent naming it, is started on the application and comes up visible. For each class the test
 * pops the started intent from the application's shadow and checks its component. It then builds
 * and sets up that activity from the same intent, so whatever show() put on the intent reaches it.
 */
package com.smart.cleaner.app.ui.newscene;

import start.MainProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.newscene.activity.AppUninstallActivity;
import com.smart.cleaner.app.ui.newscene.activity.ChargeRemindActivity;
import com.smart.cleaner.app.ui.newscene.activity.RACActivity;
import com.smart.cleaner.app.ui.newscene.activity.RBActivity;
import com.smart.cleaner.app.ui.newscene.activity.RCActivity;
import com.smart.cleaner.app.ui.newscene.activity.RSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenePopupTest {

    private Application app;

    @Before
    public void setUp() {
        app = MainProcess.start();
    }

    @Test
    public void eachSceneShowsItsPopup() {
        // The managers' gates read remote JSON under hidden keys and stay shut (see the report);
        // this starts where a receiver whose gate allows hands its popup to CleanNotificationHelper.
        Class<?>[] popups = {ChargeRemindActivity.class, AppUninstallActivity.class, RSActivity.class,
                RCActivity.class, RBActivity.class, RACActivity.class};
        for (Class<?> popup : popups) {
            // Each show() call has to start one activity: the next line takes it off the shadow's
            // queue, and a call that started none would leave null there and fail on getComponent.
            CleanNotificationHelper.getInstance().show(app, StringResolver.decode(""), new Intent(app, popup));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(popup.getName(), started.getComponent().getClassName());
            // asSubclass gives buildActivity the Class of Activity it needs, and throws
            // ClassCastException for an entry that isn't an activity.
            Activity shown = Robolectric.buildActivity(popup.asSubclass(Activity.class), started).setup().get();
            assertTrue(shown.getWindow().getDecorView().isShown());
        }
    }
}
