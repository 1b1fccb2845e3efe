/*
 * Shows a short guide window with a message taken from the intent, an arrow animation and a switch
 * that turns on when the animation ends. A close button or the home item ends the activity early.
 * Otherwise a delayed task finishes it after 3000 ms. The animation waits for the arrow's first
 * pre-draw, because only then is its measured height known. Touches and clicks are passed to
 * Tracker.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class AppUsgGuideWinAct extends Activity {

    public static final String MSG_GUIDE_WINDOW_SHOW = StringResolver.decode("");
    private int measuredHeight = 0;

    static {
        StringResolver.decode("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ea);
        // The message is read with the same MSG_GUIDE_WINDOW_SHOW key that callers use to build
        // the intent.
        String msg = this.getIntent().getStringExtra(MSG_GUIDE_WINDOW_SHOW);
        TextView guideTxt = findViewById(R.id.i8);
        guideTxt.setText(msg);
        findViewById(R.id.fd).setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });
        final ImageView imageArrow = findViewById(R.id.i_);
        final Switch usgSwitch = findViewById(R.id.i9);
        ViewTreeObserver vto = imageArrow.getViewTreeObserver();
        // The arrow's height is not known until it has been measured, so the animation is set up
        // just before the first draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Log.d(StringResolver.decode(""), StringResolver.decode(""));
                // Removing the listener at once makes this block run only once, rather than on
                // every frame.
                imageArrow.getViewTreeObserver().removeOnPreDrawListener(this);
                measuredHeight = imageArrow.getMeasuredHeight();
                // The height is an int, so the halving and quartering are integer divisions. For
                // example, a height of 101 gives a range from -50 to 25.
                PropertyValuesHolder translateYFrom = PropertyValuesHolder.ofFloat(StringResolver.decode(""), -measuredHeight / 2, measuredHeight / 4);
                PropertyValuesHolder alphaFrom = PropertyValuesHolder.ofFloat(StringResolver.decode(""), 0f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageArrow, translateYFrom, alphaFrom);
                // The animation lasts 1000 ms, and its end turns the switch on, well before the
                // 3000 ms finish.
                animator.setDuration(1000);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        usgSwitch.setChecked(true);
                    }
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
                // Returning true lets the current frame draw.
                return true;
            }
        });
        // This finishes the activity 3000 ms later even if the user has not closed it.
        base.tasks.BackgroundTasks.postDelayed(()->finish(), 3000L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The isFinishing check avoids calling finish a second time when the activity is already
        // closing.
        if (item.getItemId() == android.R.id.home && !isFinishing()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 removes the transition animation when the activity leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to Tracker before the normal dispatch, whose result is returned
        // unchanged.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

}
