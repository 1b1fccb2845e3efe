/*
 * Tests the app manager screen against packages faked in Robolectric's package manager: titles and
 * install dates, sizes shown once an entry gets one, moving past apps that cannot be measured, the
 * three sort orders, the details dialog and uninstalling selected apps. Each test installs its
 * packages, builds AppManagerActivity and polls the main looper with waitForRows until the
 * loader's background thread has filled the RecyclerView. rows then reads the bound view holders
 * back, and their entry fields are set or checked directly.
 */
package com.smart.cleaner.app.ui.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ScanCallback;
import app.settings.AppSettings;

import com.smart.cleaner.app.ui.appmanager.holder.AppInfoViewHolder;
import com.tool.fast.smart.cleaner.R;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    /**
     * One day in milliseconds, 86,400,000; install times are whole days after the epoch, so 10 *
     * DAY is 864,000,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the app does at start
        AppSettings.getInstance().initialize(app);
    }

    @Test
    public void listShowsInstalledAppsWithDateAndSize() {
        install("com.example.alpha", "Alpha", 10 * DAY);
        install("com.example.beta", "Beta", 20 * DAY);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = waitForRows(activity, 2);

        for (AppInfoViewHolder row : rows(list)) {
            String pkg = row.entry.appInfo.packageName;
            assertEquals(pkg.equals("com.example.alpha") ? "Alpha" : "Beta", row.mTitle.getText().toString());
            long installed = pkg.equals("com.example.alpha") ? 10 * DAY : 20 * DAY;
            // The row must show the install time as DateFormat.getDateInstance formats it in the
            // test's default locale and time zone.
            assertEquals(DateFormat.getDateInstance().format(new Date(installed)), row.mDate.getText().toString());
        }

        // Sizes: the loader's size phase stops before it measures anything (hidden service name in
        // StorageStatsUtils); from where it writes a size and reports the package, the row shows it.
        AppInfoViewHolder first = rows(list).get(0);
        // Writes the size text as the size phase would and then reports the package through the
        // adapter's ScanCallback side.
        first.entry.totalText = "12 MB";
        ((ScanCallback) list.getAdapter()).onStatusChanged(first.entry.appInfo.packageName);
        idle();
        // The holder is looked up again after idling, since the update may have bound the row to
        // another holder.
        AppInfoViewHolder shown = rows(list).get(0);
        assertEquals("12 MB", shown.mSize.getText().toString());
        assertEquals(View.VISIBLE, shown.mSize.getVisibility());
    }

    @Test
    public void theSizePhaseGoesOnToTheNextAppWhenOneCanNotBeMeasured() {
        install("com.example.alpha", "Alpha", 10 * DAY);
        install("com.example.beta", "Beta", 20 * DAY);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = waitForRows(activity, 2);
        // no app can be measured here (hidden service name); each is still asked for in turn
        for (int i = 0; i < 300 && (rows(list).get(0).entry.lastRequest == 0 || rows(list).get(1).entry.lastRequest == 0); i++) {
            // Polls up to 300 times with 10 ms sleeps until both entries have a nonzero
            // lastRequest, giving the background size phase time to reach the second app.
            idle();
            SystemClock.sleep(10);
        }
        assertTrue(rows(list).get(0).entry.lastRequest != 0 && rows(list).get(1).entry.lastRequest != 0);
    }

    @Test
    public void sortingBySizeNameAndDateOrdersTheList() {
        install("com.example.bravo", "Bravo", 30 * DAY);
        install("com.example.alpha", "Alpha", 10 * DAY);
        install("com.example.charlie", "Charlie", 20 * DAY);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = waitForRows(activity, 3);
        // sizes as the loader's size phase writes them
        for (AppInfoViewHolder row : rows(list)) {
            String title = row.entry.title.toString();
            // Charlie 300, Alpha 200, Bravo 100: the size, name and date orders then all differ,
            // so each sort can be told apart.
            row.entry.totalSize = title.equals("Charlie") ? 300 : title.equals("Alpha") ? 200 : 100;
        }

        // u6 orders by size from largest, u4 by name and u7 by install date from newest, as the
        // three results show; titles idles first so the reordered rows are bound.
        shadowOf(activity).clickMenuItem(R.id.u6);
        assertEquals("[Charlie, Alpha, Bravo]", titles(list));
        shadowOf(activity).clickMenuItem(R.id.u4);
        assertEquals("[Alpha, Bravo, Charlie]", titles(list));
        shadowOf(activity).clickMenuItem(R.id.u7);
        assertEquals("[Bravo, Charlie, Alpha]", titles(list));
    }

    @Test
    public void rowOpensTheAppDetails() {
        install("com.example.alpha", "Alpha", 10 * DAY);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = waitForRows(activity, 1);

        // The icon click shows AppDetailDialog, found under the tag made from its simple class
        // name.
        rows(list).get(0).mAppIcon.performClick();
        idle();
        AppDetailDialog dialog = (AppDetailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(AppDetailDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());

        // its "view" button asks the system about this app
        ((TextView) dialog.getDialog().findViewById(R.id.tvView1)).performClick();
        // The button's start goes through startActivityForResult, and its data string is the
        // package name.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.example.alpha", asked.getDataString());
    }

    @Test
    public void uninstallAsksForEachSelectedAppAndAGoneAppLeavesTheList() {
        install("com.example.alpha", "Alpha", 10 * DAY);
        install("com.example.beta", "Beta", 20 * DAY);
        install("com.example.charlie", "Charlie", 30 * DAY);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = controller.get();
        RecyclerView list = waitForRows(activity, 3);
        // Alpha and Beta are checked; Charlie stays unselected and so must not be asked about.
        row(list, "com.example.alpha").checkBox.performClick();
        row(list, "com.example.beta").checkBox.performClick();
        idle();

        // The z4 button requests the uninstall of the first selected app; the next request only
        // follows once a result is received.
        activity.findViewById(R.id.z4).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
        assertEquals("com.example.alpha", first.intent.getDataString());
        // Pausing matches the screen going behind the system dialog, and the later resume lets it
        // reload the list.
        controller.pause();
        // the system removes the first app and answers OK; the user keeps the second
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        shadow.receiveResult(first.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
        assertEquals("com.example.beta", second.intent.getDataString());
        shadow.receiveResult(second.intent, Activity.RESULT_CANCELED, null);
        // Charlie was never selected, so after the second answer no further request is made.
        assertNull(shadow.getNextStartedActivityForResult());

        controller.resume();
        // After the resume the list is loaded again without the deleted package, and the same
        // RecyclerView is then searched for it.
        waitForRows(activity, 2);
        assertNull(row(list, "com.example.alpha"));
    }

    /**
     * firstInstallTime gives the date the row shows, and nonLocalizedLabel a title that needs no
     * resources.
     */
    private void install(String pkg, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        // idleFor moves the looper's clock 50 ms forward and runs what falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main thread until the loader's background thread has listed the apps. */
    private static RecyclerView waitForRows(Activity activity, int count) {
        // Ready means the list is visible, the adapter holds count items and all of them are laid
        // out as children; it gives up after 300 rounds and reports the item count.
        RecyclerView list = activity.findViewById(R.id.jh);
        for (int i = 0; i < 300; i++) {
            idle();
            if (list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count
                    && list.getChildCount() == count) {
                return list;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("rows: " + list.getAdapter().getItemCount());
    }

    private static List<AppInfoViewHolder> rows(RecyclerView list) {
        List<AppInfoViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position not laid out, so callers
            // first wait for every row to be a child.
            rows.add((AppInfoViewHolder) list.findViewHolderForAdapterPosition(i));
        }
        return rows;
    }

    private static String titles(RecyclerView list) {
        idle();
        List<String> titles = new ArrayList<>();
        for (AppInfoViewHolder row : rows(list)) {
            titles.add(row.mTitle.getText().toString());
        }
        return titles.toString();
    }

    /**
     * Returns null when no bound row has the package, which the uninstall test expects for the
     * removed app.
     */
    private static AppInfoViewHolder row(RecyclerView list, String pkg) {
        for (AppInfoViewHolder row : rows(list)) {
            if (row.entry.appInfo.packageName.equals(pkg)) {
                return row;
            }
        }
        return null;
    }
}
