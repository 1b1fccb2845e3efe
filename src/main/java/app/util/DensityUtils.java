/*
 * Converts dp to pixels by delegating to the inherited Density.toPx.
 */
package app.util;

public final class DensityUtils extends Density {
    public static int dpToPx(float dpValue) {
        return Density.toPx(dpValue);
    }
}
