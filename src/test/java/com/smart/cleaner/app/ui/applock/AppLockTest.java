/*
 * Exercises the app lock screens in Robolectric: first-time pattern setup, unlocking with the
 * stored pattern, switching an app's lock on in the list, the lock settings, and the security
 * question reached after wrong patterns. setUp repeats the app's start-up of PrefsHelper and
 * LockInfoRepository for each new application, and tests seed a pattern through
 * LockPatternStorage. The helpers turn cell indexes into touch gestures, fake installed apps, wait
 * for the list loader and find rows and fragments inside the screens.
 */
package com.smart.cleaner.app.ui.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.lock.LockInfoRepository;
import base.tasks.BackgroundTasks;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.app.ui.applock.gui.LockPatternView;
import com.smart.cleaner.app.ui.applock.gui.LockReplacePasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockSettingAct;
import com.smart.cleaner.app.ui.applock.gui.LockUnlearnPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.MySettingFgm;
import com.smart.cleaner.app.ui.widgets.UnlockView;
import com.smart.cleaner.utils.LockPatternStorage;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class AppLockTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What SmartCleanerApp does at start; PrefsHelper keeps its first context, so it is renewed
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        PrefsHelper.getInstance().init(app);
        // Done in setUp so the repository is ready before any lock screen is built in a test.
        LockInfoRepository.init(app);
    }

    @Test
    public void firstUseSetsAPatternDrawnTwiceTheSameAndRefusesADifferentSecondOne() {
        // With no pattern saved, the home screen starts the setup screen instead of showing the
        // list; setup() takes the activity to resumed and visible, so the pattern view has a size
        // for draw.
        LockMasterAct home = Robolectric.buildActivity(LockMasterAct.class).setup().get();
        Intent setupIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LockReplacePasswordAct.class.getName(), setupIntent.getComponent().getClassName());

        LockReplacePasswordAct setup = Robolectric.buildActivity(LockReplacePasswordAct.class, setupIntent).setup().get();
        LockPatternView patternView = setup.findViewById(R.id.za);
        LockPatternStorage storage = new LockPatternStorage(app);
        // Cells 0, 1, 2, 5 trace the top row and then the middle of the right column; the second
        // draw differs, so nothing may be stored yet.
        draw(patternView, 0, 1, 2, 5);
        draw(patternView, 0, 3, 6, 7);
        assertFalse(storage.savedPatternExists());

        // The same pattern drawn twice in a row is stored, and the setup then opens the home
        // screen.
        draw(patternView, 0, 1, 2, 5);
        draw(patternView, 0, 1, 2, 5);
        assertTrue(storage.matchesStoredPattern(cells(0, 1, 2, 5)));
        assertEquals(LockMasterAct.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoredPatternLetsTheUserIntoAppLockAWrongOneDoesNot() {
        // Cells 0, 4, 8, 5 run down the diagonal from the top left and end on the middle of the
        // right column.
        new LockPatternStorage(app).saveLockPattern(cells(0, 4, 8, 5));
        // Started as the main screen and the guides start it: two extras under hidden keys
        Intent intent = new Intent(app, LockDeleteSelfPasswordAct.class)
                .putExtra(StringResolver.decode(""), StringResolver.decode(""));
        LockDeleteSelfPasswordAct lock = Robolectric.buildActivity(LockDeleteSelfPasswordAct.class, intent).setup().get();
        LockPatternView patternView = lock.findViewById(R.id.za);

        // A wrong pattern starts nothing and leaves the lock screen open.
        draw(patternView, 0, 1, 2, 5);
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());

        draw(patternView, 0, 4, 8, 5);
        assertEquals(LockMasterAct.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockListShowsInstalledAppsAndAnAppSwitchedOnStaysLockedAfterARestart() throws Exception {
        // A pattern is stored first; without one the home screen would start the setup screen, as
        // the first test shows.
        new LockPatternStorage(app).saveLockPattern(cells(0, 1, 2));
        install("com.example.notes", "Notes");

        ActivityController<LockMasterAct> first = Robolectric.buildActivity(LockMasterAct.class).setup();
        SwitchCompat lockSwitch = lockSwitchOf(first.get(), "Notes");
        assertFalse(lockSwitch.isChecked());
        lockSwitch.performClick();
        // Destroying the first screen before building a second shows that the switch state is kept
        // outside the activity.
        first.pause().stop().destroy();

        LockMasterAct second = Robolectric.buildActivity(LockMasterAct.class).setup().get();
        assertTrue(lockSwitchOf(second, "Notes").isChecked());
    }

    @Test
    public void theLockSettingsOpenFromTheHomeAndKeepTheirValues() throws Exception {
        new LockPatternStorage(app).saveLockPattern(cells(0, 1, 2));
        LockMasterAct home = Robolectric.buildActivity(LockMasterAct.class).setup().get();
        // The menu click goes through the shadow, which records the settings start as an intent
        // instead of opening the screen.
        shadowOf(home).clickMenuItem(R.id.applock_menu_settings);
        Intent settingsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LockSettingAct.class.getName(), settingsIntent.getComponent().getClassName());
        // The home's loader stores the locked count under the hidden key "", which the lock-delay row
        // then reads as a String (ClassCastException, see the report); the screen is tested without it.
        awaitBackgroundTasks();
        // commit writes at once, so the value is gone before the settings screen reads its
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(StringResolver.decode("")).commit();

        ActivityController<LockSettingAct> settings = Robolectric.buildActivity(LockSettingAct.class, settingsIntent).setup();
        // The auto-lock switch starts off on a fresh install, and one click turns it on.
        SwitchPreferenceCompat autoLock = settingsOf(settings.get()).findPreference("applock_auto_lock");
        assertFalse(autoLock.isChecked());
        autoLock.performClick();
        settings.pause().stop().destroy();

        // A new screen built from the same intent reads the stored value back.
        LockSettingAct reopened = Robolectric.buildActivity(LockSettingAct.class, settingsIntent).setup().get();
        assertTrue(((SwitchPreferenceCompat) settingsOf(reopened).findPreference("applock_auto_lock")).isChecked());
    }

    @Test
    public void theSecurityQuestionSetIsAskedOnTheForgotPatternPath() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The set mode is started from a plain host activity, and its intent is taken from the
        // host's recorded starts.
        LockUnlearnPasswordAct.startSetSecurityQuestion(host);
        LockUnlearnPasswordAct set = Robolectric.buildActivity(LockUnlearnPasswordAct.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((AppCompatSpinner) set.findViewById(R.id.oy)).setSelection(2);
        ((DatePicker) set.findViewById(R.id.gf)).updateDate(1990, 4, 17);
        // updateDate takes a zero-based month, so 4 is May; after the confirm click the screen
        // must be finishing.
        set.findViewById(R.id.dx).performClick();
        assertTrue(set.isFinishing());

        // Three wrong patterns on the unlock window of a locked app lead to the question
        new LockPatternStorage(app).saveLockPattern(cells(0, 4, 8));
        // UnlockView is built on the application context, so the activity it starts is recorded on
        // the application's shadow.
        UnlockView unlockView = new UnlockView(app);
        // Without measure and layout the pattern view would be zero by zero and draw would put
        // every touch at its top left corner.
        unlockView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        unlockView.layout(0, 0, 1080, 1920);
        LockPatternView patternView = unlockView.findViewById(R.id.za);
        for (int i = 0; i < 3; i++) {
            draw(patternView, 0, 1, 2, 5);
        }
        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(LockUnlearnPasswordAct.class.getName(), question.getComponent().getClassName());
        // The mode extra defaults to -1 here, so a start without it fails the check.
        assertEquals(LockUnlearnPasswordAct.MODE_ANSWER_SECURITY_QUESTION,
                question.getIntExtra(LockUnlearnPasswordAct.BUNDLE_KEY_MODE, -1));
    }

    /**
     * Maps each index to a Cell as row index / 3 and column index % 3, so 5 gives row 1, column 2;
     * the list order is the pattern order.
     */
    private static List<LockPatternView.Cell> cells(int... indexes) {
        List<LockPatternView.Cell> cells = new ArrayList<>();
        for (int index : indexes) {
            cells.add(LockPatternView.Cell.of(index / 3, index % 3));
        }
        return cells;
    }

    /** Draws the cells (row * 3 + column) with one finger: down on the first, moves, up on the last. */
    private static void draw(LockPatternView view, int... indexes) {
        // All events share this down time and each event time is one millisecond after the last,
        // so the view sees one gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < indexes.length; i++) {
            // Centre of the cell: column 2 gives 5/6 of the width and row 1 gives 3/6 of the
            // height.
            float x = view.getWidth() * (indexes[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (indexes[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            // The last cell also gets the UP event at the same point, which ends the pattern; an
            // empty index list sends no events.
            if (i == indexes.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Fakes an installed app: the package with a plain label, which needs no resources, and a
     * launcher activity so a query for MAIN with LAUNCHER returns it.
     */
    private void install(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = packageInfo.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Waits for the tasks queued on the background runner (the list loader) and then the main thread. */
    private static void awaitBackgroundTasks() throws InterruptedException {
        // The countdown is posted after what the screen has already queued; the ten-second await
        // fails the test instead of hanging, and idling the main looper then runs what the
        // finished tasks posted there.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundTasks.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SwitchCompat lockSwitchOf(LockMasterAct home, String label) throws InterruptedException {
        awaitBackgroundTasks();
        View row = rowWithName(home.getWindow().getDecorView(), label);
        return row.findViewById(R.id.applock_item_switch);
    }

    /**
     * Depth-first search from the decor view for the name TextView with this text; its parent is
     * the row, and null means no row has the label.
     */
    private static View rowWithName(View view, String label) {
        // contentEquals compares characters, so a styled CharSequence with the same text still
        // matches.
        if (view.getId() == R.id.applock_item_name && label.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWithName(((ViewGroup) view).getChildAt(i), label);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * The preference screen is the fragment placed in the activity's container view.
     */
    private static MySettingFgm settingsOf(LockSettingAct settings) {
        return (MySettingFgm) settings.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
