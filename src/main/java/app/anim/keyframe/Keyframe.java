/*
 * Holds one animation segment: start and end values, an optional interpolator and the frames it
 * spans. Start and end progress are worked out from the composition's first frame and length on
 * first request, then cached; containsProgress tests the half-open range between them. Unboxed
 * float and int copies of the values are cached the same way.
 */
package app.anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    // Sentinel values mark the cached unboxed values as not yet computed
    private float startValueFloat = -3987645.8f;
    private float endValueFloat = -3987645.8f;

    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    /**
     * Progress cache markers; a progress that really equals Float.MIN_VALUE is simply recomputed
     * on every call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    @Nullable
    private final com.airbnb.lottie.LottieComposition composition;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, the progress getters return 0 and 1 whatever the frame fields hold.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }


    /**
     * The range is half-open, so a static keyframe spanning 0 to 1 never contains exactly 1.
     */
    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= this.getStartProgress() &&
                progress < this.getEndProgress();
    }


    /**
     * Composition from frame 0, 100 frames long, startFrame 25, endFrame 75: 0.25 + 50/100 = 0.75.
     * A null endFrame gives 1. The result is cached, so a later change to endFrame is not seen.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            // Requires endValue to be a non-null Float, or the cast or unboxing throws.
            endValueFloat = (Float) this.endValue;
        }
        return endValueFloat;
    }


    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) this.endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            // Composition starting at frame 10, 60 frames long, startFrame 25: 15/60 = 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (Float) this.startValue;
        }
        return startValueFloat;
    }


    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            // Requires startValue to be a non-null Integer.
            startValueInt = (Integer) this.startValue;
        }
        return startValueInt;
    }

    public boolean hasNoInterpolator() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
