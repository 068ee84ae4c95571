package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;

import me.elrania.app.im.manager.DTApplication;

/**
 * Network checks of the screens. The check* forms tell the user (a dialog) when there is no network
 * or no connection to the server; the is* forms only answer.
 */
public class ConnectionUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Whether the app is online and connected to the server.
     */
    public static boolean isConnected() {
        return ToolsForConnect.CheckNetworkStatusForLoginedNoDialog();
    }

    public static boolean checkNetwork(Activity activity) {
        return ToolsForConnect.CheckNetworkStatusForLogined(activity);
    }

    public static boolean checkNetworkAvailable(Activity activity) {
        return ToolsForConnect.CheckNetworkStatus(activity);
    }
}
