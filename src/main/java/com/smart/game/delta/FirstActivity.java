/*
 * An Android screen built from layout bo that reports each touch event to the AppLog Tracker
 * before passing it on; two static helpers print Hello.
 */
package com.smart.game.delta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    /**
     * super.onCreate must run first; the layout is set only after the base Activity has finished
     * its setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Ordering matters: placed before super, it records even events a child view later
        // swallows.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
