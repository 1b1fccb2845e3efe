/*
 * An Android screen that displays layout bs and hands each touch event to the AppLog Tracker
 * before normal handling; six static helpers each print Hello.
 */
package com.smart.game.zeta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    /**
     * Prints Hello to standard output, which Android sends to logcat; args is never read.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Calls super.onCreate before setContentView because Activity raises SuperNotCalledException
     * if the base call is skipped, then uses layout bs as the content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super so the tracker sees every touch, even one that a child view later
        // consumes.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
