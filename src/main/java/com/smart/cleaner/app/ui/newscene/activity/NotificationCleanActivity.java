/*
 * Handles a tap on a notification and closes at once without drawing anything. It reads a
 * notification id, a package name and a boolean flag from the launching intent. It cancels the
 * notification when the id is positive, then hands the package and flag to NewSceneManager to
 * handle and record the click. Touch events go to Tracker before the normal dispatch.
 */
package com.smart.cleaner.app.ui.newscene.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.newscene.NewSceneManager;

public class NotificationCleanActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // notifyId stays 0 when there is no intent and becomes -1 when the extra is absent; both
        // fail the positive check, so nothing is cancelled.
        int notifyId = 0;
        if (null != getIntent()) {
            notifyId = getIntent().getIntExtra(StringResolver.decode(""), -1);
        }
        if (notifyId > 0) {
            NotificationManagerCompat.from(this).cancel(notifyId);
        }
        String packageName = "";
        if (null != getIntent()) {
            // packageName becomes null when the extra is missing, and that value is passed on as
            // it is.
            packageName = getIntent().getStringExtra(StringResolver.decode(""));
        }

        boolean isData = null != getIntent() && getIntent().getBooleanExtra(StringResolver.decode(""), false);

        NewSceneManager.getInstance().handleNotificationClick(this, packageName, isData);
        NewSceneManager.getInstance().recordNotificationClick(packageName);

        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
