package com.smart.cleaner.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.palette.graphics.Palette;

public class ColorUtils {

    /** Gives the view the dominant colour of the drawable (an app icon) as its background. */
    public static void applyPaletteBackground(Drawable drawable, View view) {
        Palette palette = Palette.from(PackageUtils.toBitmap(drawable)).generate();
        view.setBackgroundColor(palette.getDominantColor(Color.BLACK));
    }
}
