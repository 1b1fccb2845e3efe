/*
 * Checks how a Keyframe maps its frames onto the composition's 0 to 1 progress, and how a keyframe
 * built from one value behaves.
 */
package app.anim.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void progressIsTheFramesShareOfTheComposition() {
        LottieComposition composition = new LottieComposition();
        // The composition runs from frame 20 to frame 120 at 30 frames per second, so it is 100
        // frames long.
        composition.init(new Rect(), 20f, 120f, 30f, Collections.emptyList(), null,
                Collections.emptyMap(), Collections.emptyMap(), null, Collections.emptyMap(),
                Collections.emptyList());
        // Frames 45 to 95 give (45 − 20) / 100 = 0.25 and (95 − 20) / 100 = 0.75.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, null, 45f, 95f);

        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6f);
        assertEquals(0.75f, keyframe.getEndProgress(), 1e-6f);
        assertTrue(keyframe.containsProgress(0.25f));
        // The start progress counts as inside the keyframe and the end progress does not.
        assertFalse(keyframe.containsProgress(0.75f));
        assertEquals(2f, keyframe.getEndValueFloat(), 0f);
        // With no end frame, the keyframe runs to the end of the composition, which is progress 1.
        assertEquals(1f, new Keyframe<>(composition, 1f, 2f, null, 45f, null).getEndProgress(), 0f);
    }

    @Test
    public void aStaticKeyframeCoversTheWholeAnimation() {
        Keyframe<Integer> keyframe = new Keyframe<>(7);
        assertTrue(keyframe.containsProgress(0f));
        assertFalse(keyframe.containsProgress(1f));
        assertEquals(7, keyframe.getStartValueInt());
        assertEquals(7, keyframe.getEndValueInt());
    }
}
