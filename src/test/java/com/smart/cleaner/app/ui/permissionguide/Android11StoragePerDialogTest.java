/*
 * Checks Android11StoragePerDialog. Its confirm button calls the listener's confirm and removes
 * the dialog, and a dialog that is showing is restored after the activity is recreated. Both tests
 * show it through the support fragment manager under the tag "storage". They idle the main looper
 * so each fragment transaction runs.
 */
package com.smart.cleaner.app.ui.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Android11StoragePerDialogTest {

    @Test
    public void dialogHandsTheChoiceToItsCaller() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> choices = new ArrayList<>();
        Android11StoragePerDialog dialog = new Android11StoragePerDialog(new Android11StoragePerDialog.DialogListener() {
            @Override
            public void cancel() {
                choices.add("cancel");
            }

            @Override
            public void confirm() {
                choices.add("confirm");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "storage");
        // show() commits asynchronously, so the dialog is added only once the looper runs the
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only confirm is recorded: pressing confirm doesn't also call cancel.
        assertEquals(List.of("confirm"), choices);
        // After the click the dialog has been removed, so no fragment is left under its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("storage") == null);
    }

    @Test
    public void aShowingDialogComesBackWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // No listener is given, since no button is pressed in this test.
        new Android11StoragePerDialog(null).show(controller.get().getSupportFragmentManager(), "storage");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is new after recreate; the fragment found under the tag was restored into
        // it, and instanceof also fails on null.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("storage") instanceof Android11StoragePerDialog);
    }
}
