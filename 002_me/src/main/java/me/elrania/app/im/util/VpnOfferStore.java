package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;

/**
 * Keeps the installed offers still waiting for a VPN reminder, as the JSON list of OfferEvent that
 * DingVpnService reads and writes back.
 */
public final class VpnOfferStore {

    private static final String PREFS = "vpn_offer_store";
    private static final String VPN_INSTALL_LIST = "vpn_install_list";

    private VpnOfferStore() {
    }

    private static SharedPreferences sp() {
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getVpnInstallList() {
        return sp().getString(VPN_INSTALL_LIST, "");
    }

    public static void saveVpnInstallList(String json) {
        sp().edit().putString(VPN_INSTALL_LIST, json).apply();
    }
}
