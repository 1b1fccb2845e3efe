/*
 * Base class for dialogs that size their window to a fraction of the screen width and run
 * subclass-supplied show and hide animations. onCreate inflates the subclass layout, caches the
 * display metrics and calls initViews. onAttachedToWindow then uses those metrics to set the
 * window width and plays the show animator. dismiss plays the hide animator first and closes only
 * when it ends or is cancelled, while dismissImmediately closes at once.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public abstract class AnimatedDialog extends Dialog {
    protected Context context;
    protected AnimatorSet showAnimator;
    protected AnimatorSet hideAnimator;
    /**
     * Fraction of the screen width the window takes; 0 means wrap content. It is refreshed from
     * getWidthRatio on each attach.
     */
    protected float widthRatio = 1f;
    protected int windowWidth;
    protected DisplayMetrics displayMetrics;

    public AnimatedDialog(Context context) {
        super(context, R.style.fc);
        this.context = context;
    }

    /**
     * 重写dismiss方法，使其隐藏前先播放动画
     */
    @Override
    public void dismiss() {
        // A new hide animator is requested on every call; a null result skips animation and closes
        // at once.
        hideAnimator = createDismissAnimator();
        if (hideAnimator == null) {
            dismissImmediately();
        } else {
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissImmediately();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling the hide animation still closes the dialog, so it cannot stay
                    // open halfway through hiding.
                    dismissImmediately();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            hideAnimator.start();
        }
    }

    /**
     * 不播放动画，立即dismiss
     */
    public void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //播放显示动画
        Window window = getWindow();
        // The width depends on displayMetrics, which onCreate sets; for example a ratio of 0.8 on
        // a 1080-pixel-wide screen gives 864.
        widthRatio = getWidthRatio();
        if (widthRatio == 0) {
            windowWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            windowWidth = (int) (displayMetrics.widthPixels * widthRatio);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = windowWidth;
        window.setAttributes(params);
        showAnimator = createShowAnimator();
        if (showAnimator != null) {
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled show animation closes the dialog instead of leaving it partly
                    // shown.
                    dismissImmediately();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            showAnimator.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of zero or below fails at once with a RuntimeException instead of showing an
        // empty dialog.
        if (getLayoutId() <= 0) {
            throw new RuntimeException(StringResolver.decode(""));
        }
        setContentView(getLayoutId());
        //获取屏幕信息
        displayMetrics = context.getResources().getDisplayMetrics();
        // Runs after setContentView, so subclasses can look up their views here.
        initViews();
    }

    /**
     * 获取弹窗占屏幕的宽度比例
     */
    protected abstract float getWidthRatio();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract AnimatorSet createShowAnimator();

    protected abstract AnimatorSet createDismissAnimator();
}
