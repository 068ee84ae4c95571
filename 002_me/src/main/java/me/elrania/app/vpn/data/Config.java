package me.elrania.app.vpn.data;

import me.elrania.app.vpn.utils.SharedPreferencesUtilForVpn;

/**
 * Switches and server addresses of the VPN library.
 */
public class Config {
    public static boolean DEBUG = false;
    /**
     * Set by prepare() once the user parameters are in place; connecting requires it.
     */
    public static boolean UNION = false;
    public static boolean enableLog = false;
    public static boolean CAN_USE_DEFAULT_IP = false;

    /**
     * No VPN server is reachable from this build: requests to it fail, and the cached and built-in
     * ip lists are used, unless the VPN settings name a server (key SERVER_DOMAIN) or the system
     * property SERVER_URL_PROPERTY does, e.g. one on this machine.
     */
    private static final String DOMAIN = "http://localhost/skyvpn";
    public static final String SERVER_DOMAIN = "serverDomain";
    public static final String SERVER_URL_PROPERTY = "vpn.server.url";
    private static final String[] RETRY_SERVERS = {};

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setUnion(boolean union) {
        UNION = union;
    }

    public static String getDomain() {
        String domain = Resources.mApplication == null ? null
                : SharedPreferencesUtilForVpn.getStringValue(Resources.mApplication, SERVER_DOMAIN);
        if (domain == null || domain.isEmpty()) {
            domain = System.getProperty(SERVER_URL_PROPERTY, DOMAIN);
        }
        return domain;
    }

    /**
     * Type 1 is the protocol diagnose report.
     */
    public static String getUrl(int type) {
        if (type == 1) {
            return getDomain() + "/report/protocolDiagnose";
        }
        return getDomain();
    }

    /**
     * The failover server for the given retry, or null when there is none.
     */
    public static String getRetryServers(int index) {
        if (index < 0 || index >= RETRY_SERVERS.length) {
            return null;
        }
        return RETRY_SERVERS[index];
    }
}
