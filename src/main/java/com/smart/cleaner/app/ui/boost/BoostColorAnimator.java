/*
 * Drives two parallel one-second color transitions through the shared instance and posts each
 * intermediate color pair on the default EventBus as a ColorChangeEvent. runColorAnimation acts
 * only while phase is 1: it animates firstColor from fromColors[1] to fromColors[0] and
 * secondColor from toColors[1] to toColors[0], then resets phase to 0. needsBoost separately
 * decides from a usage value and the last boost time whether a boost is due.
 */
package com.smart.cleaner.app.ui.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;

import app.event.ColorChangeEvent;
import app.settings.AppSettings;

import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.StringResolver;

import org.greenrobot.eventbus.EventBus;

/**
 * boost color animator
 */

public class BoostColorAnimator {

    static {
        StringResolver.decode("OwIMFzkMCAAN");
    }

    /**
     * to colors
     */
    public int[] toColors;

    /**
     * from colors
     */
    public int[] fromColors;

    /**
     * color animator instance
     */
    private static BoostColorAnimator instance;

    private Context context = SmartCleanerApp.getContext();

    public static BoostColorAnimator getInstance() {
        if (instance == null) {
            instance = new BoostColorAnimator();
        }
        return instance;
    }


    /**
     * Each animator is cancelled before it is replaced, so repeated runs never leave two animators
     * posting for the same color slot.
     */
    private ValueAnimator firstColorAnim;
    private ValueAnimator secondColorAnim;
    private int firstColor;
    private int secondColor;

    public void runColorAnimation() {
        int color1 = 0;
        int color2 = 0;

        if (phase == 1) {
            if (null != firstColorAnim) {
                firstColorAnim.cancel();
            }

            color1 = fromColors[phase];
            color2 = fromColors[0];


            firstColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
            firstColorAnim.setDuration(1000);
            firstColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Every update posts both current colors; the other slot keeps its last value,
                    // which is 0 before its animator has ever updated, so subscribers always
                    // receive a full pair.
                    firstColor = (int) valueAnimator.getAnimatedValue();
                    EventBus.getDefault().post(new ColorChangeEvent(firstColor, secondColor));
                }
            });

            firstColorAnim.start();

            if (null != secondColorAnim) {
                secondColorAnim.cancel();
            }


            color1 = toColors[phase];
            color2 = BoostColorAnimator.getInstance().toColors[0];


            secondColorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
            secondColorAnim.setDuration(1000);
            secondColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    secondColor = (int) valueAnimator.getAnimatedValue();
                    EventBus.getDefault().post(new ColorChangeEvent(firstColor, secondColor));
                }
            });

            secondColorAnim.start();

            // Resetting phase makes later calls do nothing until phase is 1 again.
            phase = 0;
        }
    }


    private int phase;

    public boolean needsBoost(int ramUsage) {
        if (context == null) {
            return false;
        }

        final AppSettings appSettings = AppSettings.getInstance();
        if (appSettings == null) {
            return false;
        }

        // True only when usage is at least 70 and more than 300000 ms (five minutes) have passed
        // since the last boost; for example, usage 85 with the last boost four minutes ago gives
        // false.
        return ramUsage >= 70 && System.currentTimeMillis() - appSettings.getLastBoostTime() > 300000;
    }






}
