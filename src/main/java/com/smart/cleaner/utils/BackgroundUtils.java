package com.smart.cleaner.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Backgrounds built in code: colours are colour resources, radii and widths dp. */
public class BackgroundUtils {

    public static void setGradientBackground(Context context, View view, int startColorRes,
            int endColorRes) {
        view.setBackground(gradient(context, startColorRes, endColorRes));
    }

    /** Corners in the order top-left, top-right, bottom-right, bottom-left. */
    public static void setCornersGradientBackground(Context context, View view, int[] corners,
            int startColorRes, int endColorRes) {
        view.setBackground(cornersGradient(context, corners, startColorRes, endColorRes));
    }

    public static void setCornersGradientRippleBackground(Context context, View view,
            int[] corners, int startColorRes, int endColorRes, boolean ripple,
            int rippleColorRes) {
        Drawable background = cornersGradient(context, corners, startColorRes, endColorRes);
        view.setBackground(ripple ? ripple(context, background, rippleColorRes) : background);
    }

    public static void setRippleStrokeBackground(Context context, View view, int radius,
            int fillColorRes, int strokeColorRes, int strokeWidth, boolean ripple,
            int rippleColorRes) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DeviceUtils.dpToPx(context, radius));
        background.setColor(ContextCompat.getColor(context, fillColorRes));
        background.setStroke(DeviceUtils.dpToPx(context, strokeWidth),
                ContextCompat.getColor(context, strokeColorRes));
        view.setBackground(ripple ? ripple(context, background, rippleColorRes) : background);
    }

    private static GradientDrawable gradient(Context context, int startColorRes,
            int endColorRes) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(context, startColorRes),
                ContextCompat.getColor(context, endColorRes)});
    }

    private static GradientDrawable cornersGradient(Context context, int[] corners,
            int startColorRes, int endColorRes) {
        GradientDrawable drawable = gradient(context, startColorRes, endColorRes);
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = DeviceUtils.dpToPx(context, corners[i]);
        }
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private static Drawable ripple(Context context, Drawable content, int rippleColorRes) {
        return new RippleDrawable(
                ColorStateList.valueOf(ContextCompat.getColor(context, rippleColorRes)),
                content, null);
    }
}
