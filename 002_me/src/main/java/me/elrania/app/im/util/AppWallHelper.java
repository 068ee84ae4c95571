package me.elrania.app.im.util;

import android.app.Activity;

/**
 * Whether the app may go on with an action that needs its server: when it is not connected, the
 * user is told so and the action stops.
 */
public class AppWallHelper {

    public static boolean isActionAllowed(Activity activity) {
        return NetworkUtil.isConnectedToServer(activity);
    }

    public static boolean checkCanContinue(Activity activity) {
        return isActionAllowed(activity);
    }
}
