/*
 * Single-method contract that maps keyframe values to a value of type T.
 */
package app.anim.keyframe;

public interface ValueProvider<T> {
    T getValue(KeyframeValues<T> values);

}
