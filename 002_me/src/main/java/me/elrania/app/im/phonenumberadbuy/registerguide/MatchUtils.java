/*
 * Static checks that tell which app variant is running from its package name, and whether a
 * campaign's app and OS type codes fit it. Dev-mode builds are recognised by different package
 * substrings than release builds.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.text.TextUtils;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.CommonUtil;

public class MatchUtils {
    private static final String TAG = "MatchUtils";

    /**
     * False for a null package name or one lacking the substring for the current mode.
     */
    public static boolean isTalkU() {
        String packageName = DTApplication.getInstance().getPackageName();
        if (CommonUtil.isDevMode()) {
            if (packageName != null && packageName.contains("communication.dn.tu")) {
                return true;
            }
        } else {
            if (packageName != null && packageName.contains("talkyou")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isElrania() {
        String packageName = DTApplication.getInstance().getPackageName();
        if (CommonUtil.isDevMode()) {
            if (packageName != null && packageName.contains("communication.dn.dt")) {
                return true;
            }
        } else {
            if (packageName != null && packageName.contains("elrania")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match: the TalkU variant accepts only "TU", and every other package,
     * an unrecognised one included, only "DT".
     */
    public static boolean isCampaignAppTypeMatched(String appType) {
        if (TextUtils.isEmpty(appType)) {
            return false;
        }
        if (isTalkU()) {
            if (appType.equals("TU")) {
                return true;
            }
        } else {
            if (appType.equals("DT")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring test, so "ANDROID" or "Android" match while all-lowercase "android" does not.
     */
    public static boolean isCampaignOsTypeMatched(String osType) {
        if (TextUtils.isEmpty(osType)) {
            return false;
        }
        if (osType.contains("AND") || osType.contains("And")) {
            return true;
        }
        return false;
    }
}
