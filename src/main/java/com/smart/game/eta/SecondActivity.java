/*
 * An Android screen that inflates layout bv and passes each touch event to the AppLog Tracker,
 * then to the normal dispatch; three static helpers print Hello.
 */
package com.smart.game.eta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class SecondActivity extends Activity {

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
     * Runs super.onCreate first; if it were skipped, Activity would throw SuperNotCalledException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is called first, and super's result is returned so the tracker cannot change
        // how the touch is handled.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
