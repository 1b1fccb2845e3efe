/*
 * Checks the notification-clean settings screen and the app-list sync. The first test stores one
 * kept and one unkept app with cleaning enabled, opens the settings activity with AsyncTask work
 * run inline, and expects the kept app listed first and checked. The second marks the app list as
 * already set up, stores a removed and a still-installed app, and installs two launchable
 * packages. It then calls NotificationManager2.syncNotificationApps and expects the newly
 * installed package among the stored apps.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationManager2;
import app.settings.AppSettings;

import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import start.MainProcess;

@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class NotificationCleanSettingActivityTest {

    /**
     * Registers a bare package with the given name in the shadow package manager, with matching
     * package names on the PackageInfo and its ApplicationInfo.
     */
    private void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() {
        // The AsyncTask executor override is static, so it is reset to keep inline running from
        // reaching other tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void appKeptInTheStoreIsShownFirstAndChecked() {
        Application app = RuntimeEnvironment.getApplication();
        // This test doesn't call MainProcess.start, so the prefs helper and settings are set up by
        // hand before the enable flag is written.
        PrefsHelper.getInstance().init(app);
        AppSettings.getInstance().initialize(app);
        AppSettings.getInstance().setNotificationCleanEnabled(true);
        install(app, "com.example.keep");
        install(app, "com.example.clean");
        // The unkept app is saved first, so the kept app coming first in the list is the screen's
        // own ordering, not insertion order.
        new NotificationAppInfo("com.example.clean", false).saveOrUpdate();
        new NotificationAppInfo("com.example.keep", true).saveOrUpdate();
        // Runnable::run makes each AsyncTask's background work run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        NotificationCleanSettingActivity activity = Robolectric.setupActivity(NotificationCleanSettingActivity.class);
        // Idling delivers the results the tasks post back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A measure and layout pass creates the two row views read by getChildAt below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("com.example.keep", ((TextView) list.getChildAt(0).findViewById(R.id.cd)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.v5)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.v5)).isChecked());
    }

    @Test
    public void syncStoresAnAppInstalledSinceLastTimeThoughAnotherWasRemoved() {
        Application app = MainProcess.start();
        // The flag is set back to false before the assertion, so a failing check still leaves it
        // cleared for other tests.
        AppSettings.getInstance().setAppListInitialized(true);
        new NotificationAppInfo("com.example.gone", false).saveOrUpdate();
        new NotificationAppInfo("com.example.keep", false).saveOrUpdate();
        for (String pkg : new String[]{"com.example.keep", "com.example.new"}) {
            install(app, pkg);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            // Each installed package gets a resolvable activity, named the package plus ".Main",
            // for the same intent, so a query for that intent lists both packages.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").addCategory(""), launcher);
        }
        NotificationManager2 manager = NotificationManager2.getInstance(app);
        // The manager is a singleton; its context field is pointed at this test's application so
        // it uses this package manager, not one kept from an earlier test.
        ReflectionHelpers.setField(manager, "context", app);

        manager.syncNotificationApps();

        List<String> stored = new ArrayList<>();
        for (NotificationAppInfo info : DataSupport.findAll(NotificationAppInfo.class)) {
            stored.add(info.getPackageName());
        }
        AppSettings.getInstance().setAppListInitialized(false);
        // The message lists every stored package, so a failure shows what the sync did store.
        assertTrue(stored.toString(), stored.contains("com.example.new"));
    }
}
