// Stand-in for ByteDance AppLog's touch tracker (com.bytedance.applog), which no registry serves.
// It records nothing.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

public final class Tracker {
    private Tracker() {}

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }
}
