package me.elrania.app.vpn.utils;

/**
 * Stored JSON of the VPN library: the default ip lists and the reports not yet sent.
 */
public class VpnStoreUtils {
    private static final String CACHE_IPS_KEY = "cacheKeyIps";

    public static String getCacheIpsJson() {
        return getJsonByKey(CACHE_IPS_KEY);
    }

    public static void putCacheIpsJson(String json) {
        putJsonByKey(CACHE_IPS_KEY, json);
    }

    public static String getJsonByKey(String key) {
        return MMKVManager.getInstance().getString(key, "");
    }

    public static void putJsonByKey(String key, String json) {
        MMKVManager.getInstance().put(key, json);
    }
}
