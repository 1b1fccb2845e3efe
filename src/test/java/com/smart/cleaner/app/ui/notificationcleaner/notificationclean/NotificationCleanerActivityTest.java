/*
 * Checks the notification cleaner. Notifications added through NotificationManager2 should be
 * written to the LitePal database and listed; a swipe removes one and the clean button removes the
 * rest. An update replaces only the entry whose id and package both match. The tests share the
 * manager singleton, whose in-memory list is cleared after each test, and route RxJava's io
 * scheduler to trampoline so background work runs inline. A helper repeats the presenter's steps,
 * loading stored notifications into the activity, then lays out the list so its rows exist as
 * views.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationManager2;

import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * LitePalApplication as the application gives LitePal the context it needs for the database that
 * DataSupport reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class NotificationCleanerActivityTest {
    private static final String PKG = "com.example.chat";
    private Application app;
    private NotificationManager2 manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // Registers PKG in the shadow package manager, so the package that the notifications name
        // is known there as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
        manager = NotificationManager2.getInstance(app);
        // Work put on Schedulers.io() runs at once on the calling thread, so its results are in
        // place before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // reset drops the scheduler handler so later tests get the real io scheduler; the list is
        // cleared because the manager is a shared instance and would carry these notifications
        // into the next test.
        RxJavaPlugins.reset();
        manager.getNotifications().clear();
    }

    // What the presenter does once listener access is granted (a check that never passes, see report).
    private RecyclerView openCleanerWithStoredNotifications(NotificationCleanerActivity activity) {
        // Emptying the list first means it ends up holding exactly what loadNotifications reads
        // back, not those rows on top of what addNotification already put in memory.
        manager.getNotifications().clear();
        manager.loadNotifications();
        // The clean button is shown only when there is something to clean; the swipe test relies
        // on this to find it visible.
        activity.updateCleanBtn(!manager.getNotifications().isEmpty());
        activity.resetAdapterNotifiData(manager.getNotifications());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView makes no row views, so getChildAt and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void notificationHandedOnByTheListenerIsStoredAndListed() {
        manager.addNotification(new NotificationInfo(7, PKG, null, System.currentTimeMillis(), "Hi", "hello"));
        // addNotification also writes to the database: the row is there before any screen is
        // opened.
        assertEquals(1, DataSupport.findAll(NotificationInfo.class).size());

        NotificationCleanerActivity activity = Robolectric.setupActivity(NotificationCleanerActivity.class);
        RecyclerView list = openCleanerWithStoredNotifications(activity);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Hi", ((TextView) row.findViewById(R.id.nr)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.nk)).getText().toString());
    }

    @Test
    public void swipeRemovesOneAndCleanAllRemovesTheRest() {
        long now = System.currentTimeMillis();
        manager.addNotification(new NotificationInfo(1, PKG, null, now, "a", "a"));
        // Each timestamp is one millisecond older than the one before, so no two of the three are
        // equal.
        manager.addNotification(new NotificationInfo(2, PKG, null, now - 1, "b", "b"));
        manager.addNotification(new NotificationInfo(3, PKG, null, now - 2, "c", "c"));
        NotificationCleanerActivity activity = Robolectric.setupActivity(NotificationCleanerActivity.class);
        RecyclerView list = openCleanerWithStoredNotifications(activity);

        // SwipeCallback is an inner class, so it is created on this activity; onSwiped is called
        // directly with the first row's holder instead of a touch gesture, leaving 3 - 1 = 2 rows
        // both in the list and in the database.
        activity.new SwipeCallback().onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, DataSupport.findAll(NotificationInfo.class).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f0).getVisibility());

        // the clean button's handler, called directly: ButterKnife's click debouncer is static and
        // another test can leave it off
        activity.onCleanBtnClick(activity.findViewById(R.id.f0));
        // Idling the main looper lets work posted by the clean handler finish before counts and
        // visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DataSupport.findAll(NotificationInfo.class).size());
        // With nothing left, the clean button goes from visible to gone.
        assertEquals(View.GONE, activity.findViewById(R.id.f0).getVisibility());
    }

    @Test
    public void anUpdateReplacesOnlyItsOwnAppsNotificationListedAndStored() {
        long now = System.currentTimeMillis();
        manager.addNotification(new NotificationInfo(3, PKG, null, now, "chat", "chat"));
        manager.addNotification(new NotificationInfo(3, "com.example.mail", null, now - 1, "mail", "mail"));
        // Both entries use id 3; the update names the mail package, so only the mail entry's text
        // becomes "mail 2" and the chat entry stays.
        manager.updateNotification(new NotificationInfo(3, "com.example.mail", null, now - 1, "mail", "mail 2"));

        // Both the in-memory list and the database must hold the same two texts.
        assertEquals("[chat, mail 2]", texts(manager.getNotifications()));
        assertEquals("[chat, mail 2]", texts(DataSupport.findAll(NotificationInfo.class)));
    }

    /**
     * Collects the content texts and sorts them, for example "[chat, mail 2]", so the check holds
     * whatever order the list or the database returns.
     */
    private static String texts(List<NotificationInfo> notifications) {
        List<String> texts = new ArrayList<>();
        for (NotificationInfo info : notifications) {
            texts.add(info.getContentText());
        }
        Collections.sort(texts);
        return texts.toString();
    }
}
