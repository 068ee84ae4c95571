/*
 * Detects an active VPN in two ways. On Lollipop and later, with a context, it asks
 * ConnectivityManager for the VPN network's state. Otherwise, or if that query throws, it scans
 * the device's network interfaces for one that is up, has an address and is named tun0 or ppp0.
 */
package me.elrania.baseadlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetUtils {

    /**
     * TAG
     */
    public static final String TAG = "NetUtils";

    /**
     * check VPN 方法1
     * @param context   context
     * @return  bool
     */
    public static boolean checkVPN(Context context) {
        // Older SDKs or a null context go straight to the interface scan.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                try {
                    // When VPN network info exists, its connected-or-connecting state is returned
                    // with no scan; null info falls through to the scan below.
                    if (conn.getNetworkInfo(ConnectivityManager.TYPE_VPN) != null) {
                        return conn.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();
                    }
                } catch (Exception e) {
                    // A failed system query falls back to the interface scan.
                    return checkVPNConnectionByNetworkInterface();
                }

            }
        }
        return checkVPNConnectionByNetworkInterface();
    }

    /**
     * 方法2
     * @return  bool
     */
    public static boolean checkVPNConnectionByNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            // No interfaces to list means no VPN.
            if (networkInterfaceEnumeration == null) {
                return false;
            } else {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaceEnumeration)) {
                    // Interfaces that are down or have no addresses are skipped, even when named
                    // tun0 or ppp0.
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable during the scan is printed and the result is false.
            e.printStackTrace();
        }
        return false;
    }
}
