package me.elrania.app.im.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.resource.Resources;

/**
 * Whether the device is online (and on which kind of network) and whether the app is connected to
 * its server. The check... methods tell the user when the device is offline.
 */
public class NetworkUtil {

    /** {@link #getNetworkType(Context)} on Wi-Fi. */
    public static final int NETWORK_TYPE_WIFI = 1;
    /** {@link #getNetworkType(Context)} on a mobile network. */
    public static final int NETWORK_TYPE_MOBILE = 2;

    private static final String PREFS = "network_util";
    private static final String KEY_AUTO_FREE_PHONE_FLAG = "auto_free_phone_flag";
    private static final String KEY_FREE_PHONE_APPLIED = "free_phone_applied";

    @SuppressLint("MissingPermission")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(Resources.mApplication);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(Resources.mApplication);
    }

    public static boolean checkNetworkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(Resources.mApplication);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * {@link #NETWORK_TYPE_WIFI}, {@link #NETWORK_TYPE_MOBILE}, or 0 when offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_TYPE_WIFI : NETWORK_TYPE_MOBILE;
    }

    /**
     * Whether the device is online; when it is not, the user is told so.
     */
    public static boolean checkNetwork(Activity activity) {
        if (isNetworkAvailable(activity)) {
            return true;
        }
        DialogUtil.ShowDialogForNetworkError(activity);
        return false;
    }

    public static boolean checkConnection(Activity activity) {
        return checkNetwork(activity);
    }

    public static boolean checkNetworkAndNotify(Activity activity) {
        return checkNetwork(activity);
    }

    /**
     * Whether the app is connected to its server; when the device is offline, the user is told so.
     */
    public static boolean isConnectedToServer(Activity activity) {
        if (!checkNetwork(activity)) {
            return false;
        }
        return AppConnectionManager.getInstance().isConnected();
    }

    public static boolean isServerConnected(Activity activity) {
        return isConnectedToServer(activity);
    }

    /**
     * A screen that needs the network calls this as it starts: the user is told when the device
     * is offline.
     */
    public static void onActivityStart(Activity activity) {
        checkNetwork(activity);
    }

    /**
     * 1 when a free number is to be given out automatically, else 0.
     */
    public static int getAutoFreePhoneFlag() {
        Context context = Resources.mApplication;
        return context == null ? 0 : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_AUTO_FREE_PHONE_FLAG, 0);
    }

    public static void setAutoFreePhoneFlag(int flag) {
        Context context = Resources.mApplication;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_AUTO_FREE_PHONE_FLAG, flag).apply();
        }
    }

    public static boolean isFreePhoneApplied() {
        Context context = Resources.mApplication;
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FREE_PHONE_APPLIED, false);
    }

    public static void setFreePhoneApplied(boolean applied) {
        Context context = Resources.mApplication;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_FREE_PHONE_APPLIED, applied).apply();
        }
    }
}
