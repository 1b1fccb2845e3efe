/*
 * An Android screen that inflates layout bj and forwards each touch event to the AppLog Tracker;
 * two static helpers only print Hello.
 */
package com.smart.game.alpha;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class SecondActivity extends Activity {

    /**
     * Prints Hello to standard output, which Android sends to logcat; args is ignored.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result of super is returned unchanged, so tracking has no effect on whether the
        // event counts as handled.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
