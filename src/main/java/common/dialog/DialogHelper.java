/*
 * Both public methods go through showConfirm and differ only in the message resource. Cancel, back
 * or tapping outside closes the dialog without running anything.
 */
package common.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tool.fast.smart.cleaner.R;

/**
 * Confirmations of the private photo vault: the action runs once the user agrees.
 */
public final class DialogHelper {

    /**
     * No instances; the class has only static methods.
     */
    private DialogHelper() {
    }

    public static void showDeleteConfirm(Activity activity, Runnable onConfirm) {
        showConfirm(activity, R.string.privacy_delete_confirm, onConfirm);
    }

    public static void showUnhideConfirm(Activity activity, Runnable onConfirm) {
        showConfirm(activity, R.string.privacy_unhide_confirm, onConfirm);
    }

    private static void showConfirm(Activity activity, int message, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
