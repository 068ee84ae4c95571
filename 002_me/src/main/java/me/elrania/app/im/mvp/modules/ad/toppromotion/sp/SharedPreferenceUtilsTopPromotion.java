/*
 * Keeps per-country show and click counters for two promotion entry points, plus one global
 * timestamp, in a dedicated preferences file through SPUtils, using the application context so
 * callers need no Context of their own. Each counter has a getter, which passes 0 as the default
 * for a key never written, and a save method. The save method reads the current value through that
 * getter, adds one and writes it back, so a save call is an increment, not an overwrite. The
 * country code is appended to a shared key prefix, so each country gets its own counter in the
 * same file.
 */
package me.elrania.app.im.mvp.modules.ad.toppromotion.sp;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SPUtils;

public class SharedPreferenceUtilsTopPromotion {

    private static final String TAG = "SharedPreferenceUtilTopPromotion";
    /**
     * SharePreference文件名称
     */
    public static final String SP_FILE = "sp_top_promotion_file";

      /**
       * Each counter key is this prefix plus the caller's country code with no separator;
       * "getcredits_item_show_times" with "US" becomes "getcredits_item_show_timesUS", and a null
       * code becomes the prefix plus "null".
       */
      private static final String SP_KEY_GETCREDITS_ITEM_SHOW_TIME = "getcredits_item_show_times";
    private static final String SP_KEY_GETCREDITS_ITEM_CLICK_TIME = "getcredits_item_click_times";
    private static final String SP_KEY_GETCREDITS_DIALOG_SHOW_TIME = "getcredits_dialog_show_times";
    private static final String SP_KEY_GETCREDITS_DIALOG_CLICK_TIME = "getcredits_dialog_click_times";

    private static final String SP_KEY_CHECKIN_ITEM_SHOW_TIME = "checkin_item_show_times";
    private static final String SP_KEY_CHECKIN_ITEM_CLICK_TIME = "checkin_item_click_times";

    /**
     * No country suffix is added to this key, so this timestamp is one value shared by all
     * countries.
     */
    private static final String SP_KEY_LAST_CLICK_TELEGRAM_EVENT_END_TIME_SECOND = "last_click_telegram_event_end_time_second";

    public static int getGetCreditsItemShowTimes(String countryCode) {
        // The result is cast to int, so the stored value must be an Integer, which is what the
        // save methods write after their increment.
        return (int) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_ITEM_SHOW_TIME + countryCode, 0);
    }

    public static void saveGetCreditsItemShowTimes(String countryCode) {
        int getCreditsItemShowTimes = getGetCreditsItemShowTimes(countryCode);
        // The pre-increment writes the old count plus one; a stored 4 becomes 5, and the first
        // call, reading the default 0, writes 1.
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_ITEM_SHOW_TIME + countryCode, ++getCreditsItemShowTimes);
    }

    public static int getGetCreditsItemClickTimes(String countryCode) {
        return (int) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_ITEM_CLICK_TIME + countryCode, 0);
    }

    public static void saveGetCreditsItemClickTimes(String countryCode) {
        int getCreditsItemClickTimes = getGetCreditsItemClickTimes(countryCode);
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_ITEM_CLICK_TIME + countryCode, ++getCreditsItemClickTimes);
    }

    public static int getCreditsDialogShowTimes(String countryCode) {
        return (int) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_DIALOG_SHOW_TIME + countryCode, 0);
    }

    public static long getLastClickTelegramEventEndTimeSecond() {
        // The default is the long literal 0L, so both the default and the values written by the
        // save method below match the long cast.
        return (long) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_LAST_CLICK_TELEGRAM_EVENT_END_TIME_SECOND, 0L);
    }

    public static void saveLastClickTelegramEventEndTimeSecond(long time) {
        // Unlike the counter saves, this writes the given value directly and replaces whatever was
        // stored.
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_LAST_CLICK_TELEGRAM_EVENT_END_TIME_SECOND, time);
    }

    public static void saveGetCreditsDialogShowTimes(String countryCode) {
        int getCreditsDialogShowTimes = getCreditsDialogShowTimes(countryCode);
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_DIALOG_SHOW_TIME + countryCode, ++getCreditsDialogShowTimes);
    }

    public static int getCreditsDialogClickTimes(String countryCode) {
        return (int) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_DIALOG_CLICK_TIME + countryCode, 0);
    }

    public static void saveGetCreditsDialogClickTimes(String countryCode) {
        int getCreditsDialogClickTimes = getCreditsDialogClickTimes(countryCode);
        SPUtils.put(DTApplication.getInstance().getApplicationContext(), SP_FILE, SP_KEY_GETCREDITS_DIALOG_CLICK_TIME + countryCode, ++getCreditsDialogClickTimes);
    }
}
