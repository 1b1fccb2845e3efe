/*
 * An Android screen that shows layout bu and reports each touch event to the AppLog Tracker before
 * normal handling; five static helpers print Hello.
 */
package com.smart.game.eta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    /**
     * Prints Hello to standard output, which Android sends to logcat; the args array is never
     * read.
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

    /**
     * Calls the base Activity setup first, as the framework requires, then installs layout bu as
     * the content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super so tracking covers every event, including those a child view then
        // consumes.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
