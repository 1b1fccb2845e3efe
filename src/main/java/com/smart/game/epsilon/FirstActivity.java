/*
 * An Android screen showing layout bq that sends every touch event to the AppLog Tracker before
 * dispatching it normally; three static helpers print Hello.
 */
package com.smart.game.epsilon;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    /**
     * Prints Hello to standard output, which Android routes to logcat; args is never read.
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

    /**
     * The base Activity setup runs first, then layout bq becomes the whole content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bq);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // It runs before super, so the tracker records events even if a view in the layout
        // consumes them.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
