package me.elrania.app.vpn.data;

import android.app.Application;

/**
 * Process-wide values set by VpnStateService.
 */
public class Resources {
    public static Application mApplication;
    public static String NetworkId;
}
