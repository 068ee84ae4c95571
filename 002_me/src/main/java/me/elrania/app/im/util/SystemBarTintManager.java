package me.elrania.app.im.util;

import android.app.Activity;
import android.graphics.Color;

/**
 * Tints the system bars of an activity that draws under them.
 */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tints the status bar with a colour resource; 0 leaves it transparent.
     */
    public void setStatusBarTintResource(int colorRes) {
        int color = colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes);
        activity.getWindow().setStatusBarColor(color);
    }
}
