/*
 * Polls every 100 ms on the fragment's handler until all-files access is granted, then opens the
 * pending function through jumpToFunction; it stops once the host activity is gone.
 */
package com.smart.cleaner.app.ui.fragment;

import android.os.Environment;

import com.smart.cleaner.utils.PackageUtils;

class PermissionRecheckTask implements Runnable {

    final StoragePermissionCallback callback;

    PermissionRecheckTask(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    final public void run() {
        if (PackageUtils.isActivityDead(callback.fragment.getActivity())) {
            return;
        }
        if (!Environment.isExternalStorageManager()) {
            //空转
            callback.fragment.handler.postDelayed(this, 100);
        } else {
            callback.fragment.jumpToFunction(callback.intent, callback.action, callback.classes);
        }
    }
}
