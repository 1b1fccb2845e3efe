/*
 * Receives the user's choice from the Android 11 storage dialog, holding the intent, action and
 * classes captured in checkFilePermission. Confirming opens a settings screen for this package and
 * starts a PermissionRecheckTask; cancelling opens the function without all-files access.
 */
package com.smart.cleaner.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.permissionguide.Android11StoragePerDialog;
import com.smart.cleaner.utils.PackageUtils;

class StoragePermissionCallback implements Android11StoragePerDialog.DialogListener {

    final FunctionFragment fragment;
    final Intent intent;
    final String action;
    final Class[] classes;

    StoragePermissionCallback(FunctionFragment fragment, Intent intent, String action, Class[] classes) {
        this.fragment = fragment;
        this.intent = intent;
        this.action = action;
        this.classes = classes;
    }

    @Override
    public void confirm() {
        if (!PackageUtils.isActivityDead(fragment.getActivity())) {
            // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen off the back stack once the user
            // leaves it. Request code 39030 is the one FunctionFragment matches in
            // onActivityResult to remove the recheck.
            Intent intent = new Intent(StringResolver.decode(""));
            intent.setData(Uri.parse(StringResolver.decode("") + fragment.getActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            fragment.startActivityForResult(intent, 39030);
            // Stored on the fragment so onActivityResult can remove this exact runnable.
            fragment.checkPermission = new PermissionRecheckTask(this);
            fragment.handler.postDelayed(fragment.checkPermission, 100);
        }

    }

    @Override
    public void cancel() {
        // Even when the dialog is cancelled, the function still opens, just without all-files
        // access.
        fragment.jumpToFunction(intent, action, classes);
    }
}
