package app.anim.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Supplies a value for a {@link BaseKeyframeAnimation}. By default {@link #getValue(KeyframeValues)}
 * returns the value given to the constructor; subclasses may override it.
 */
public class ValueCallback<T> {
    @Nullable
    protected T value = null;

    private final KeyframeValues<T> values = new KeyframeValues<>();

    public ValueCallback(@Nullable T value) {
        this.value = value;
    }


    public ValueCallback() { }

    @Nullable
    public T getValue(KeyframeValues<T> frameInfo) {
        return value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
    }

    /**
     * Fills the reused frame info with the given arguments and returns {@link #getValue(KeyframeValues)} for it.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T computeValue(
            float startFrame, float endFrame, T startValue, T endValue,
            float linearKeyframeProgress, float localKeyframeProgress, float overallProgress) {
        return getValue(
                values.setValues(
                        startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                        localKeyframeProgress, overallProgress));
    }
}
