package me.elrania.app.im.util;

import android.app.Activity;

import me.elrania.app.im.manager.DTApplication;

/**
 * Which screen of the app is in front.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * Whether the screen in front is the one of this simple class name, e.g. "AppWallActivity".
     */
    public static boolean isTopActivity(String activitySimpleName) {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        return activity != null && activity.getClass().getSimpleName().equals(activitySimpleName);
    }
}
