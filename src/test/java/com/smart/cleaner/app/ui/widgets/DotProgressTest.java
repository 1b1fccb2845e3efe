/*
 * Draws DotProgress at step 1 onto a 300 by 30 bitmap with native graphics. It compares the alpha
 * at each dot's centre, expecting the first two dots strong and the third faint.
 */
package com.smart.cleaner.app.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DotProgressTest {

    @Test
    public void dotsUpToTheStepAreDrawnStronger() {
        DotProgress dots = new DotProgress(RuntimeEnvironment.getApplication(), null);
        dots.setStep(1);
        // Lays out without measuring to fix the size at 300 by 30, matching the bitmap.
        dots.layout(0, 0, 300, 30);
        Bitmap bitmap = Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));

        // three dots of radius 3 spread over 300 px: centres at 73.5, 150 and 226.5
        assertEquals(159, Color.alpha(bitmap.getPixel(73, 15)));
        // With step 1, dots 0 and 1 are drawn at alpha 159 and only dot 2 at 63. Row 15 is the
        // vertical middle of 30 px.
        assertEquals(159, Color.alpha(bitmap.getPixel(150, 15)));
        assertEquals(63, Color.alpha(bitmap.getPixel(226, 15)));
    }
}
