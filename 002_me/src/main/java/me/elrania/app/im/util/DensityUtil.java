package me.elrania.app.im.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels for the device's display.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
