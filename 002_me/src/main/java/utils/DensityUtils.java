/*
 * Turns dp values into whole pixels using the display density of the given context. The three
 * other conversion methods just call dp2px.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts density-independent pixels to pixels for a context's display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5, where plain truncation would give 4.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * Gives the same result as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pix(Context context, float dp) {
        return dp2px(context, dp);
    }
}
