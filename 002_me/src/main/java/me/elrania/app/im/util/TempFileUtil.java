package me.elrania.app.im.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}, with the temporary files of
 * a picked location.
 */
public final class TempFileUtil extends CurrencyUtil {

    private TempFileUtil() {
    }

    /**
     * Lets the screen resize again when the soft keyboard shows (after a popup set it to pan).
     */
    public static void adjustSoftInput(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * A new file path for a location's map picture.
     */
    public static String newTempFilePath() {
        return ToolsForAll.getLocationTempFilePath();
    }

    public static String createPath() {
        return newTempFilePath();
    }
}
