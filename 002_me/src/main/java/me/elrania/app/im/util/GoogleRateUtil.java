/*
 * Decides whether the rate dialog may appear, using values persisted in MMKV. Once the user has
 * submitted, it never appears again. Otherwise it may appear at most once per seven days, and each
 * approval stamps the time. Separately, it holds an in-memory rate scene.
 */
package me.elrania.app.im.util;

import me.dt.libbase.mmkv.MMKVManager;
import me.syvovik.app.im.log.TZLog;

public class GoogleRateUtil {

    public static final String TAG = "GoogleRateUtil";

    private static final String LAST_RATE_SHOW_TIME = "last_rate_show_time";
    private static final String IS_CLICK_RATE_SUBMIT = "is_click_rate_submit";

    /**
     * This value is static and not persisted, so each new process starts with DEFAULT.
     */
    private static RateScene needShowRateScene = RateScene.DEFAULT;

    /**
     * Returning true also stores the current time. Two calls in a row give true then false, so
     * call this only when the dialog will really be shown.
     */
    public static boolean checkIsCanShowRateDialog() {
        boolean isClickRateSubmit = MMKVManager.getInstance().getBoolean(IS_CLICK_RATE_SUBMIT, false);
        if (isClickRateSubmit) {
            TZLog.i(TAG, "had submit rate");
            return false;
        }
        long lastShowTime = MMKVManager.getInstance().getLong(LAST_RATE_SHOW_TIME, 0L);
        // The window is 7*24*60*60*1000 = 604800000 ms. The stored default of 0 makes the very
        // first check succeed.
        if (System.currentTimeMillis() > lastShowTime + 7*24*60*60*1000L) {
            MMKVManager.getInstance().put(LAST_RATE_SHOW_TIME, System.currentTimeMillis());
            TZLog.i(TAG, "can show rate guide dialog");
            return true;
        } else {
            TZLog.i(TAG, "has show rate guide dialog within one week");
        }
        return false;
    }

    public static void saveUserClickRateSubmit() {
        MMKVManager.getInstance().put(IS_CLICK_RATE_SUBMIT, true);
    }

    public static RateScene getNeedShowRateScene() {
        return needShowRateScene;
    }

    public static void setNeedShowRateScene(RateScene needShowRateScene) {
        GoogleRateUtil.needShowRateScene = needShowRateScene;
    }

    public static enum RateScene {
        /**
         * Each scene carries a string value; DEFAULT's value is empty.
         */
        DEFAULT( ""),
        callQuality( "callQuality"),
        getFreeNumber( "getFreeNumber"),
        getCodeText( "getCodeText");

        private String value;

        RateScene(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
