/*
 * An Android screen that inflates layout bp and passes every touch event first to the AppLog
 * Tracker, then to the normal dispatch chain; eight static helpers each print Hello to standard
 * output.
 */
package com.smart.game.delta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class SecondActivity extends Activity {

    /**
     * Like the other seven helpers, this prints Hello and ignores args; it touches no activity
     * state and needs no instance.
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

    public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Calls super.onCreate before setContentView because Activity throws SuperNotCalledException
     * when the base call is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp);
    }

    /**
     * The tracker sees each event first, and the result from super is returned as is, so touch
     * handling on the screen behaves as it would without tracking.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
