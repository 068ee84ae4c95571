/*
 * Gives display sizes of the default display in pixels or dp, and converts dp and sp values to
 * pixels using the application's display metrics.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import me.elrania.app.im.manager.DTApplication;

public abstract class ScreenUtils {
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * getRealMetrics measures the whole display including system bars, while getScreenHeight's
     * getMetrics can report a smaller area.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidthPPI(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The result is the width in dp: 1080 px at density 3.0 gives 360.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    public static int convertDip2Px(float dip) {
        // Rounds half away from zero: at density 2.0, 1.3 gives 2.6 + 0.5, which becomes 3, and
        // -1.3 gives -2.6 - 0.5, which becomes -3.
        return (int) ((DTApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density * dip) + (dip >= 0.0f ? 0.5f : -0.5f));
    }

    public static int sp2px(float spValue) {
        float f = DTApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 only, so it rounds up for positive input: 14.2 sp at scaledDensity 3.0 is 42.6
        // + 0.5, which gives 43.
        return (int) ((spValue * f) + 0.5f);
    }
}
