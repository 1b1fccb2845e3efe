/*
 * Reusable argument holder: setValues stores only the start and end values and returns the same
 * instance, so one object can be refilled and passed straight on.
 */
package app.anim.keyframe;

import androidx.annotation.RestrictTo;

/**
 * Arguments for {@link ValueCallback#getValue(KeyframeValues)}.
 */
public class KeyframeValues<T> {
    private T startValue;
    private T endValue;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValues<T> setValues(
            float startFrame, float endFrame, T startValue, T endValue,
            float linearKeyframeProgress, float localKeyframeProgress, float overallProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        return this;
    }
}
