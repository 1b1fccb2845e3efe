/*
 * An Android screen showing layout bk whose touch events reach the AppLog Tracker first and then
 * the normal dispatch; two static helpers print Hello.
 */
package com.smart.game.beta;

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
     * Runs super.onCreate before setting the content view, as Activity requires; skipping super
     * raises SuperNotCalledException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker gets the raw event before any view in the layout can consume it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
