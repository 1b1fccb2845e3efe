/*
 * Draws a CustomRatingBar with a rating of 3 using native graphics. It checks that the centres of
 * the first three of five stars are filled and the rest are empty.
 */
package com.smart.cleaner.app.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomRatingBarTest {

    /**
     * Opaque ARGB colours, since getPixel returns the alpha byte too.
     */
    private static final int FILLED = 0xFFFFC107;
    private static final int EMPTY = 0xFFE0E0E0;

    @Test
    public void drawsAsManyFilledStarsAsTheRating() {
        CustomRatingBar bar = new CustomRatingBar(RuntimeEnvironment.getApplication());
        bar.onFinishInflate(); // what inflating it from a layout does
        bar.setRating(3);
        // UNSPECIFIED lets the bar pick its own size. Layout and the bitmap both use that measured
        // size, so pixel coordinates match the drawing.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // Assumes five equal-width stars. For a 200 px wide bar, star is 40 and the samples fall
        // at x = 20, 60, 100, 140 and 180 at half height.
        int star = bar.getWidth() / 5;
        for (int i = 0; i < 5; i++) {
            assertEquals("star " + i, i < 3 ? FILLED : EMPTY, bitmap.getPixel(i * star + star / 2, bar.getHeight() / 2));
        }
    }
}
