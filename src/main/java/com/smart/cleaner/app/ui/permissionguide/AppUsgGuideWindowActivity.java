/*
 * Shows a guide overlay whose title text comes from an intent extra, and plays a one-second
 * animation on an image once that image has been measured. When the animation ends, a switch is
 * turned on. The cancel and OK views both just finish the activity, and a separate view swallows
 * every touch it receives. The animator is created lazily inside a one-shot pre-draw listener, so
 * it stays null until the image is about to be drawn. onDestroy and onPause tidy up the animation
 * and the window transition.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.log.Logger;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PackageUtils;
import com.tool.fast.smart.cleaner.R;

public class AppUsgGuideWindowActivity extends BaseActivity {
    private static final String TAG = StringResolver.decode("");
    private ObjectAnimator mObjectAnimator;
    /**
     * Set from the image's measured height on the first pre-draw, and 0 until then.
     */
    private int height = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ea);
        // If the extra is absent this is null, and TextView.setText(null) shows empty text.
        String title = getIntent().getStringExtra(StringResolver.decode(""));

        TextView tv = findViewById(R.id.i8);
        tv.setText(title);
        View tvCancel = findViewById(R.id.fd);
        tvCancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        ImageView ivBg = findViewById(R.id.i_);
        Switch sw = findViewById(R.id.i9);

        // A view's measured height is 0 until layout has run, and pre-draw fires after measure and
        // layout, so this is the earliest point at which the height is usable.
        ivBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // preDraw在dispatchOnPreDraw里回调
            @Override
            public boolean onPreDraw() {
                Logger.log(StringResolver.decode(""), StringResolver.decode(""));
                // 拿到高度之后，一定要移除监听否则会重复回调此方法一直走onPreDraw方法
                ivBg.getViewTreeObserver().removeOnPreDrawListener(this);
                // 获取组件高度
                int height = ivBg.getMeasuredHeight();
                AppUsgGuideWindowActivity.this.height = height;
                // Integer division happens before the float conversion: a height of 400 gives a
                // range from -200 to 100, and a height of 401 gives -200 to 100, because -401/2
                // truncates toward zero.
                PropertyValuesHolder pvhm = PropertyValuesHolder.ofFloat(StringResolver.decode(""), -height / 2, height / 4);
                PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat(StringResolver.decode(""), 0f, 1f);
                mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivBg, pvhm, pvha);
                mObjectAnimator.setDuration(1000);
                mObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The switch is only flipped from this callback, so it turns on after the
                        // 1000 ms run is over.
                        sw.setChecked(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mObjectAnimator.start();
                // Returning true lets the current frame draw. The listener is already removed, so
                // this method runs at most once.
                return true;
            }
        });

        TextView tvOk = findViewById(R.id.i7);
        tvOk.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        View vOutSide = findViewById(R.id.dj);
        // Returning true consumes every touch on this view, so touches on it do nothing and are
        // not passed on.
        vOutSide.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The animator is only created in onPreDraw, so if the activity is destroyed before its
        // first draw this field is still null.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation finishes the activity only when PackageUtils.isActivityDead reports false;
        // otherwise the event goes to the default handling.
        if (id == android.R.id.home && !PackageUtils.isActivityDead(this)) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // disable the transition animation
        overridePendingTransition(0,0);
        super.onPause();
    }
}
