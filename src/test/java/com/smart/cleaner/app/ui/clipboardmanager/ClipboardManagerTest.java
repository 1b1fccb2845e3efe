/*
 * Drives the clipboard screens through Robolectric against a LitePal database, checking that
 * copies are recorded only while the settings switch is on, that the list screen shows and deletes
 * stored clips, and that the detail screen deletes the clip it shows. Each test builds its
 * activities itself. The helpers read the stored clips straight from the database and the shown
 * clips from the laid-out RecyclerView rows, so each assertion compares the two views of the same
 * data.
 */
package com.smart.cleaner.app.ui.clipboardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.smart.cleaner.data.db.model.security.ClipboardData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class ClipboardManagerTest {
    private Application app;

    @Before
    public void setUp() {
        // AppSettings must be initialised with the application before any screen or test reads the
        // recording flag.
        app = RuntimeEnvironment.getApplication();
        // as the app does at start
        AppSettings.getInstance().initialize(app);
    }

    @Test
    public void copiedTextIsStoredAndListedOnlyWhileRecordingIsOn() {
        // The switch on the settings screen is the only thing turning recording on here, so the
        // copy of "first" lands while it is checked.
        ClipboardSettingActivity settings = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        settings.clipboard_switch.setChecked(true);
        copy("first");

        ClipboardManagerActivity screen = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        assertEquals(List.of("first"), shownTexts(screen));

        // After unchecking, a new copy must not reach the database; the stored list still holding
        // only "first" proves the listener stopped.
        settings.clipboard_switch.setChecked(false);
        copy("second");
        assertEquals(List.of("first"), storedTexts());
    }

    @Test
    public void selectedClipsAreDeletedAndSelectAllSelectsEveryRow() {
        // Sets the flag directly instead of through the settings screen, since only the list and
        // delete behaviour are under test.
        AppSettings.getInstance().setClipboardRecordEnabled(true);
        store("a", "b", "c");
        ClipboardManagerActivity screen = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();

        // Row 0 holds "c": the list shows the newest clip first, as the later expected order "b",
        // "a" confirms.
        rows(screen).get(0).iv_select.performClick();
        screen.btn_delete.performClick();
        // The delete finishes through work on the main looper, so it is drained before the
        // database and list are checked.
        idle();
        assertEquals(List.of("a", "b"), storedTexts());
        assertEquals(List.of("b", "a"), shownTexts(screen));

        screen.iv_selectAll.performClick();
        idle();
        for (ClipboardDataHolder row : rows(screen)) {
            assertTrue(row.iv_select.isChecked());
        }
        screen.btn_delete.performClick();
        idle();
        assertTrue(storedTexts().isEmpty());
        // Checks the adapter count rather than the rows, since an empty RecyclerView lays out no
        // children.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aClipOpensInTheDetailScreenAndIsDeletedThere() {
        AppSettings.getInstance().setClipboardRecordEnabled(true);
        store("a", "b");
        ClipboardManagerActivity screen = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();

        // Row 0 is "b", the newest of the two stored clips, so the detail screen must show "b".
        rows(screen).get(0).itemView.performClick();
        // The list screen opens the detail for a result; its intent is reused to build the detail
        // activity.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ClipboardDetailActivity detail = Robolectric.buildActivity(ClipboardDetailActivity.class, request).setup().get();
        assertEquals("b", detail.tv_detail.getText().toString());

        detail.findViewById(com.tool.fast.smart.cleaner.R.id.dy).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands the detail's RESULT_OK back to the list screen by hand, which is what makes it
        // reload and drop "b".
        shadowOf(screen).receiveResult(request, shadowOf(detail).getResultCode(), null);
        assertEquals(List.of("a"), storedTexts());
        assertEquals(List.of("a"), shownTexts(screen));
    }

    private void copy(String text) {
        // Goes through the system clipboard service, so the clip reaches the app the same way a
        // real copy would.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static void store(String... texts) {
        for (String text : texts) {
            // Saves with the current time in milliseconds; clips saved in one call may share a
            // timestamp.
            new ClipboardData(text, System.currentTimeMillis()).save();
        }
    }

    private static List<String> storedTexts() {
        List<String> texts = new ArrayList<>();
        // Reads every stored clip from LitePal, returning their texts in the order findAll gives.
        for (ClipboardData clip : DataSupport.findAll(ClipboardData.class)) {
            texts.add(clip.getData());
        }
        return texts;
    }

    private static List<String> shownTexts(ClipboardManagerActivity screen) {
        List<String> texts = new ArrayList<>();
        for (ClipboardDataHolder row : rows(screen)) {
            texts.add(row.tv_clipText.getText().toString());
        }
        return texts;
    }

    /**
     * Robolectric does not lay out the list by itself, so it is measured and laid out at 1080 by
     * 1920 here; only rows that fit in that area exist as children, and they come back in layout
     * order.
     */
    private static List<ClipboardDataHolder> rows(ClipboardManagerActivity screen) {
        RecyclerView list = screen.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<ClipboardDataHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((ClipboardDataHolder) list.getChildViewHolder(list.getChildAt(i)));
        }
        return rows;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by a click is done before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
