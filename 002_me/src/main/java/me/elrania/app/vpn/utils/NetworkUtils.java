/*
 * Classifies the device's current connection and renders it as short text labels. getNetworkStatus
 * reads the active NetworkInfo from ConnectivityManager into a four-value NetworkStatus.
 * getNetworkType refines that status into one of the private integer codes, asking
 * TelephonyManager for the radio technology when the link is cellular. getNetWork and
 * getSimpleNetWorkStr turn the code into text; the former appends the Wi-Fi name and a trailing
 * underscore, and getNetWorkStr adds the user's zone. hasNetwork runs the same status check
 * against the stored Application, and nothing is cached, so every call queries the system services
 * afresh.
 */
package me.elrania.app.vpn.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;

/**
 * use to get network infos, this is a utility class
 */
public class NetworkUtils {
    public static final String TAG = "NetworkUtils";

    /**
     * 获取当前网络信息；
     * @param ctx application的Context对象；
     * @return String 网络描述；
     */
    public static String getNetWork(Context ctx) {
        // Each label except None ends in an underscore so getNetWorkStr can append the zone
        // directly, e.g. "4G_" becomes "4G_US"; NETWORK_TYPE_NONE keeps the "None" default because
        // its case only breaks.
        int type = getNetworkType(ctx);
        String netWorkStr = "None";
        switch (type) {
            case NETWORK_TYPE_NONE:
                break;

            case NETWORK_TYPE_WIFI:
                netWorkStr = "Wifi_";
                String wifiName = "error";
                try {
                    // On API levels above O the name comes from the active network's extra info,
                    // and only when that network is connected; otherwise "error" stays as the
                    // name.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            wifiName = activeNetwork.getExtraInfo();
                        }
                    } else {
                        // Older levels read the SSID from WifiManager through the application
                        // context; the substring drops the first and last characters, so a quoted
                        // "\"HomeNet\"" becomes HomeNet.
                        WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo winfo = wm.getConnectionInfo();
                        wifiName = winfo != null ? winfo.getSSID() : null;
                        wifiName = wifiName.substring(1,wifiName.length() - 1);
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; the label then carries whatever wifiName held
                    // when the exception was thrown.
                    Utils.log(TAG,"WifiInfo winfo = exception=" + e.getMessage());
                }
                // For example, a network named HomeNet yields "Wifi_HomeNet_".
                netWorkStr = netWorkStr + wifiName + "_";
                break;

            case NETWORK_TYPE_MOBILE:
                netWorkStr = "Mobile_";
                break;

            case NETWORK_TYPE_2G:
                netWorkStr = "2G_";
                break;

            case NETWORK_TYPE_3G:
                netWorkStr = "3G_";
                break;

            case NETWORK_TYPE_4G:
                netWorkStr = "4G_";
                break;
            case NETWORK_TYPE_5G:
                netWorkStr = "5G_";
                break;
            case NETWORK_TYPE_GPRS:
                netWorkStr = "GPRS_";
                break;

            case NETWORK_TYPE_EDGE:
                netWorkStr = "EDGE_";
                break;

            case NETWORK_TYPE_CABLE:
                netWorkStr = "Cable_";
                break;

            case NETWORK_TYPE_UNSURE:
                netWorkStr = "Unsure_";
                break;

            default:
                netWorkStr = "Unknow_";
                break;
        }
        return netWorkStr;
    }

    /**
     * Appends the zone from the user's parameter bean to getNetWork's label, falling back to "US"
     * when no bean is loaded; e.g. Wi-Fi on HomeNet with zone "DE" gives "Wifi_HomeNet_DE".
     */
    public static String getNetWorkStr(Context ctx) {
        String netWorkStr = getNetWork(ctx);
        String isoCountryCode = "US";

        if (UserInfo.getInstance().getUserParamBean() != null) {
            isoCountryCode = UserInfo.getInstance().getUserParamBean().getZone();
        }

        return netWorkStr + isoCountryCode;
    }

    /**
     * Uses the same code-to-label mapping as getNetWork but with bare labels, so it adds no
     * underscore and does no Wi-Fi name lookup beyond what getNetworkType itself queries.
     */
    public static String getSimpleNetWorkStr(Context ctx) {
        int type = getNetworkType(ctx);
        String netWorkStr = "None";
        switch (type) {
            case NETWORK_TYPE_NONE:
                break;

            case NETWORK_TYPE_WIFI:
                netWorkStr = "Wifi";
                break;

            case NETWORK_TYPE_MOBILE:
                netWorkStr = "Mobile";
                break;

            case NETWORK_TYPE_2G:
                netWorkStr = "2G";
                break;

            case NETWORK_TYPE_3G:
                netWorkStr = "3G";
                break;

            case NETWORK_TYPE_4G:
                netWorkStr = "4G";
                break;
            case NETWORK_TYPE_5G:
                netWorkStr = "5G";
                break;
            case NETWORK_TYPE_GPRS:
                netWorkStr = "GPRS";
                break;

            case NETWORK_TYPE_EDGE:
                netWorkStr = "EDGE";
                break;

            case NETWORK_TYPE_CABLE:
                netWorkStr = "Cable";
                break;

            case NETWORK_TYPE_UNSURE:
                netWorkStr = "Unsure";
                break;

            default:
                netWorkStr = "Unknow";
                break;
        }
        return netWorkStr;
    }

    /**
     * 获取当前网络信息类型；
     * @param ctx application的Context对象；
     * @return Int 网络类型；
     */
    public static int getNetworkType(Context ctx) {
        // Only a cellular (WWAN) status needs TelephonyManager; no network, Wi-Fi and cable map
        // straight across to their codes.
        int type = NETWORK_TYPE_NONE;

        NetworkStatus status = getNetworkStatus(ctx);
        if (status == NetworkStatus.NotReachable) {
            type = NETWORK_TYPE_NONE;
        } else if (status == NetworkStatus.ReachableViaWifi) {
            type = NETWORK_TYPE_WIFI;
        } else if (status == NetworkStatus.ReachableViaCable) {
            type = NETWORK_TYPE_CABLE;
        } else if (status == NetworkStatus.ReachableViaWWAN) {
            TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service the radio type can't be read, so the result is UNSURE.
            if(telephonyManager == null) {
                type = NETWORK_TYPE_UNSURE;
            } else {
                int telNetType = telephonyManager.getNetworkType();
                String.format("Telphony network type(%d)", telNetType);
                // EDGE and GPRS keep their own codes rather than folding into 2G; only CDMA maps
                // to 2G, the listed UMTS/HSPA/EVDO/eHRPD types to 3G, LTE to 4G and NR to 5G.
                if (telNetType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    type = NETWORK_TYPE_EDGE;
                } else if (telNetType == TelephonyManager.NETWORK_TYPE_GPRS) {
                    type = NETWORK_TYPE_GPRS;
                } else if (telNetType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    type = NETWORK_TYPE_2G;
                } else if (telNetType == TelephonyManager.NETWORK_TYPE_UMTS
                            || telNetType == TelephonyManager.NETWORK_TYPE_HSDPA
                            || telNetType == TelephonyManager.NETWORK_TYPE_HSPA
                            || telNetType == TelephonyManager.NETWORK_TYPE_HSUPA
                            || telNetType == TelephonyManager.NETWORK_TYPE_HSPAP
                            || telNetType == TelephonyManager.NETWORK_TYPE_EVDO_0
                            || telNetType == TelephonyManager.NETWORK_TYPE_EVDO_A
                            || telNetType == TelephonyManager.NETWORK_TYPE_EVDO_B
                            || telNetType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                    type = NETWORK_TYPE_3G;
                } else if (telNetType == TelephonyManager.NETWORK_TYPE_LTE) {
                    type = NETWORK_TYPE_4G;
                } else if (telNetType == TelephonyManager.NETWORK_TYPE_NR) {
                    type = NETWORK_TYPE_5G;
                } else {
                    // Any radio type not listed above, including an unknown one, yields UNSURE.
                    type = NETWORK_TYPE_UNSURE;
                }
            }
        }
        return type;
    }

    /**
     * 判断是否有网络；
     * @return true 表示有网，false 表示网不可用；
     */
    public static boolean hasNetwork() {
        // Uses the Application stored in Resources rather than a passed Context; if that is not
        // yet set the answer is false, even when the device is online.
        boolean result = false;
        Application app = Resources.mApplication;
        if (app != null) {
            result = getNetworkStatus(app) != NetworkStatus.NotReachable;
        }
        return result;
    }

    /**
     * 获取当前网络信息；
     * @param ctx application的Context对象；
     * @return NetworkStatus 网络状态，分为NotReachable，ReachableViaWifi， ReachableViaWWAN， ReachableViaCable；
     */
    public static NetworkStatus getNetworkStatus(Context ctx) {
        // NotReachable is the default and stays the result when ConnectivityManager is missing,
        // there is no active network, that network is not connected, or any Throwable is raised.
        NetworkStatus status = NetworkStatus.NotReachable;
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo netInfo = null;
            if (cm != null) {
                netInfo = cm.getActiveNetworkInfo();
            }
            if (netInfo != null) {
                String.format(
                        "activeNetInfo type(%d) typeName(%s) isConnected(%b) subTypeName(%s)",
                                netInfo.getType(),
                                netInfo.getTypeName(), netInfo.isConnected(),
                                netInfo.getSubtypeName());

                // Only a connected network counts: mobile maps to WWAN, Wi-Fi to Wifi, and every
                // other connected type to Cable.
                if (netInfo.isConnected()) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        status = NetworkStatus.ReachableViaWWAN;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        status = NetworkStatus.ReachableViaWifi;
                    } else {
                        status = NetworkStatus.ReachableViaCable;
                    }
                }
            } else {
                String.format("Network become not reachable");
                status = NetworkStatus.NotReachable;
            }
        } catch (Throwable th) {
            status = NetworkStatus.NotReachable;
        }
        return status;
    }

    /**
     * Four coarse states; getNetworkType splits ReachableViaWWAN further by radio technology.
     */
    public enum NetworkStatus {
        NotReachable,  ReachableViaWifi,  ReachableViaWWAN,  ReachableViaCable
    }

    /**
     * Private codes returned by getNetworkType and switched on by the label methods; all values
     * are distinct, so a new code must avoid the existing ones to keep the switch cases apart.
     */
    private static final int NETWORK_TYPE_NONE = 0;
    private static final int NETWORK_TYPE_WIFI = 16;
    private static final int NETWORK_TYPE_MOBILE = 32;
    private static final int NETWORK_TYPE_2G = 33;
    private static final int NETWORK_TYPE_3G = 37;
    private static final int NETWORK_TYPE_4G = 38;
    private static final int NETWORK_TYPE_5G = 39;
    private static final int NETWORK_TYPE_GPRS = 35;
    private static final int NETWORK_TYPE_EDGE = 34;
    private static final int NETWORK_TYPE_CABLE = 0x30;
    private static final int NETWORK_TYPE_UNSURE = 41;
}
