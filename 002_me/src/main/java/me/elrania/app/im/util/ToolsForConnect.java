package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;

/**
 * this class is for judge the status of connecting to the network
 */
public class ToolsForConnect {
    
    /**
     * judge if there is any data connect
     * @return if there is any data connect
     */
    public static boolean CheckHasNetwork(Activity context) {
        // Checks only device connectivity, not the server connection. Shows the no-data dialog on
        // failure.
        boolean isNetworkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable();
        if (isNetworkAvailable == false) {
            DialogUtil.ShowDialogForNetworkNoData(context);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * judge if there is any data connect without prompt
     * @return if there is any data connect
     */
    public static boolean checkHasNetworkNoShowDialog(Activity context) {
        // The context argument is not used, so this never prompts.
        boolean isNetworkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable();
        if (isNetworkAvailable == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * judge if there is the network connect to server
     * @return if there is the network connect to server
     */
    public static boolean CheckNetworkStatus(Activity context) {
        // The network is checked first, so with no data the user sees the no-data dialog instead
        // of the server error dialog.
        boolean isNetworkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable();
        if (isNetworkAvailable == false) {
            DialogUtil.ShowDialogForNetworkNoData(context);
            return false;
        }

        // The device can be online while the app is still disconnected from the server, so both
        // checks are needed.
        boolean isAppConnected = AppConnectionManager.getInstance().isAppConnectedWithServer();
        if (isAppConnected == false) {
            DialogUtil.ShowDialogForNetworkError(context);
            return false;
        } else {
            return true;
        }
    }
    /**
     * get the type of the active network connection.
     * @return return the connect type int value, -1 if there is none
     */
    public static int GetConnectedType(Context context) {
        // Returns a ConnectivityManager type constant. It returns -1 for a null context, no active
        // network, or an unavailable one.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
    
    /**
     * get the type of the active network connection as a string.
     * @return return the connect type
     */
    public static String GetConnectedTypeToStr(Context context){
        // Types not listed below, such as ethernet, map to an empty string. Only -1 maps to "NO".
        String ret = "";
        int type = GetConnectedType(context);
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                ret = "MOBILE";
                break;
            case ConnectivityManager.TYPE_WIFI:
                ret = "WIFI";
                break;
            case ConnectivityManager.TYPE_WIMAX:
                ret = "WIMAX";
                break;
            case ConnectivityManager.TYPE_MOBILE_DUN:
                ret = "MOBILE_DUN";
                break;
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                ret = "MOBILE_HIPRI";
                break;
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                ret = "MOBILE_SUPL";
                break;
            case -1:
                ret = "NO";
            default:
                break;
        }
        return ret;
    }
    
    /**
     * judge if there is network and the app is logined
     * @return if there is network and the app is logined
     */
    public static boolean CheckNetworkStatusForLogined(Activity context) {
        boolean isNetworkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable();
        if (isNetworkAvailable == false) {
            DialogUtil.ShowDialogForNetworkNoData(context);
            return false;
        }

        // Requires login, not just a server connection. The network error dialog is reused for the
        // not-logged-in case.
        boolean isLogined = AppConnectionManager.getInstance().isAppLogined();
        if (isLogined == false) {
            DialogUtil.ShowDialogForNetworkError(context);
            return false;
        } else {
            return true;
        }
    }
    /**
     * judge if there is network and the app is logined, without prompt
     * @return if there is network and the app is logined
     */
    public static boolean CheckNetworkStatusForLoginedNoDialog() {
        // Needs no Activity and shows no dialog, so it can be called where no UI is available.
        boolean isNetworkAvailable = DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable();
        if (isNetworkAvailable == false) {
            return false;
        }

        boolean isLogined = AppConnectionManager.getInstance().isAppLogined();
        if (isLogined == false) {
            return false;
        } else {
            return true;
        }
    }

}
