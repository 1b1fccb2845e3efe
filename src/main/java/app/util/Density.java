/*
 * Converts dp to whole pixels at the system display density, rounding to nearest: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which is 28.
 */
package app.util;

import android.content.res.Resources;

public class Density {
    public static int toPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
