/*
 * An Android screen showing layout bm that sends every touch event to the AppLog Tracker ahead of
 * the standard dispatch; five static helpers each print Hello.
 */
package com.smart.game.gamma;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    /**
     * Writes Hello to standard output, which Android routes to logcat; args is ignored, so any
     * array, including null, works.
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
     * super.onCreate runs before setContentView so that the base Activity is set up before layout
     * bm is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Placed before super so the tracker sees the raw event even when a view in bm consumes
        // it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
