/*
 * An Android screen built from layout bn that reports every touch event to the AppLog Tracker
 * before standard dispatch; seven static helpers print Hello without touching any activity state.
 */
package com.smart.game.gamma;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class SecondActivity extends Activity {

    /**
     * Like the six others, this helper prints Hello to standard output and does nothing with args.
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

    /**
     * The base setup must come first; skipping super.onCreate makes Activity throw
     * SuperNotCalledException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker runs first on every event, and the boolean from super is returned untouched,
        // so whether a touch is consumed is decided by the views alone.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
