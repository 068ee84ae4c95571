/*
 * Static helpers for the VPN code covering timestamps, ID suffixes, random numbers, number
 * formatting, IP-source labels, protocol prefixes and whether a command result should trigger a
 * diagnose upload. getProtocolStr is the only method that reads app state, consulting settings and
 * user parameters in UserInfo to swap the DNS protocol name.
 */
package me.elrania.app.vpn.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.vpn.config.VpnConfig;

public class VPNUtils implements VpnConfig {
    public static long currentTimeMillis() {
        long t = 0L;
        try {
            t = System.currentTimeMillis();
        } catch (Exception e) {
            t = System.currentTimeMillis();
        }

        return t;
    }

    /**
     * Returns today's date as eight digits, e.g. "yyyyMMdd" order; if formatting throws, the fixed
     * "VPNSkd" text is returned instead.
     */
    synchronized public static String getDate() {
        String DatePostfix = "VPNSkd";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            DatePostfix = sdf.format(new Date());
        } catch (Exception ex) {
        }
        return DatePostfix;
    }

    public static String getDeId(int t, String id, boolean isAd) {
        // isAd overrides t and always appends ".ad"; otherwise t=2 gives ".basic", 3 ".ad", 4
        // ".tel", and 1 or any other value leaves id unchanged, e.g. ("abc", 2) gives "abc.basic".
        StringBuffer dir = new StringBuffer(id);
        //xxxxxxxxx.tel
        //xxxxxxxxx.basic
        if (isAd) {
            dir.append(".ad");
            return dir.toString();
        }

        switch (t) {
            case 1:
                break;
            case 2:
                dir.append(".basic");
                break;
            case 3:
                dir.append(".ad");
                break;
            case 4:
                dir.append(".tel");
                break;
        }
        return dir.toString();
    }

    public static int getRandomForIntegerUnbounded() {
        try {
            // Any int, negatives included; 123 is returned only if creating or drawing from the
            // Random throws.
            return (new Random()).nextInt();
        } catch (Exception e) {
        }
        return 123;
    }

    public static String getFormatNum(double dn) {
        // All three overloads pass the value with pattern "#.###" to NumFormat.get().format; the
        // leading "" concatenation yields a String whatever format returns.
        return "" + NumFormat.get().format("#.###", dn);
    }

    public static String getFormatNum(float dn) {
        return "" + NumFormat.get().format("#.###", dn);
    }

    public static String getFormatNum(long dn) {
        return "" + NumFormat.get().format("#.###", dn);
    }

    public static String getIpSource(int source) {
        // Maps a source code to a fixed label; any code outside 1 to 5 gives "Unknown ip source".
        switch (source) {
            case 1:
                return "getIp source ";
            case 2:
                return "edge ip source";
            case 3:
                return "sp local ip source";
            case 4:
                return "cachedIps ip source";
            case 5:
                return "ad ip source";
            default:
                return "Unknown ip source";
        }
    }

    synchronized static public String getProtocolStr(String protocol) {
        if (TextUtils.equals(protocol.trim(), "dns")) {
            if (UserInfo.getInstance().getSettings() != null
                    && UserInfo.getInstance().getSettings().getIrDns1Enable() == 1) {
                if (UserInfo.getInstance().getUserParamBean() != null && UserInfo.getInstance().getUserParamBean().getIsoCountryCode().equalsIgnoreCase("ir")) {
                    return "dns1" + "://";
                }
            }
        }
        return protocol.trim() + "://";
    }

    public static boolean isUploadDiagnose(int cmdRet) {
        // Returns true for any code not in this list; 0 and the listed codes return false, so a
        // new code that should not trigger an upload must be added here.
        return !(cmdRet == 0 || cmdRet == 8036
                || cmdRet == 8037
                || cmdRet == -45
                || cmdRet == -46
                || cmdRet == -47
                || cmdRet == -48
                || cmdRet == -44
                || cmdRet == -49
                || cmdRet == -3001
                || cmdRet == -81
                || cmdRet == -52);
    }
}
