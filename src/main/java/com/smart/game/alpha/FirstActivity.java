/*
 * An Android screen that shows layout bi and passes every touch event to the AppLog Tracker before
 * the normal view dispatch.
 */
package com.smart.game.alpha;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class FirstActivity extends Activity {

    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bi);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This call comes before super, so the tracker sees each event, even one that a child view
        // then consumes.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
