package me.elrania.app.im.util;

/**
 * The wallet screens' own state in the "wallet_config" store: visits, when the weekly points were
 * last asked for, whether the invite guide was shown, and whether the user's country counts for
 * the rights (isoCC).
 */
public class ConfigUtil {
    private static final String FILE_NAME = "wallet_config";
    private static final String WALLET_VISIT_COUNT = "wallet_visit_count";
    private static final String LAST_WALLET_VISIT_TIME = "last_wallet_visit_time";
    private static final String LAST_POINT_WEEK_TIME = "last_point_week_time";
    private static final String INVITE_GUIDE_SHOWN = "invite_guide_shown";
    private static final String IS_ISO_CC = "is_iso_cc";

    public static void recordWalletVisit() {
        SPUtils.put(FILE_NAME, WALLET_VISIT_COUNT, SPUtils.getInt(FILE_NAME, WALLET_VISIT_COUNT, 0) + 1);
        SPUtils.put(FILE_NAME, LAST_WALLET_VISIT_TIME, System.currentTimeMillis());
    }

    public static long getLastPointWeekTime() {
        return SPUtils.getLong(FILE_NAME, LAST_POINT_WEEK_TIME, 0L);
    }

    public static void setLastPointWeekTime(long time) {
        SPUtils.put(FILE_NAME, LAST_POINT_WEEK_TIME, time);
    }

    public static boolean isInviteGuideShown() {
        return SPUtils.getBoolean(FILE_NAME, INVITE_GUIDE_SHOWN, false);
    }

    public static void setInviteGuideShown(boolean shown) {
        SPUtils.put(FILE_NAME, INVITE_GUIDE_SHOWN, shown);
    }

    public static boolean isIsoCC() {
        return SPUtils.getBoolean(FILE_NAME, IS_ISO_CC, false);
    }

    public static void setIsoCC(boolean isIsoCC) {
        SPUtils.put(FILE_NAME, IS_ISO_CC, isIsoCC);
    }
}
