/*
 * Builds the text for wake-up notification tips. Each method first reads one field of the config
 * client's local-push settings through LocalPushSubKt.getLangContent and returns that text
 * unchanged when it is non-empty. Otherwise it falls back to bundled string resources, most often
 * one of two picked at random, formats it through the application context and appends one of the
 * constants below twice. A few methods take a friend name, country name or index that either fills
 * the resource's format argument or picks the resource. The methods keep no mutable state, so they
 * can be called in any order.
 */
package me.elrania.app.im.userwakeup;

import android.text.TextUtils;

import java.util.Random;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.LocalPushSubKt;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

/**
 * Stateless holder of static tip builders; every fallback follows the same remote-first,
 * resource-second order.
 */
public class UserWakeUpFirstDayTips {
    /**
     * Suffix constants written as UTF-16 escapes; each fallback tip ends with one of them repeated
     * twice, while remote text never gets one.
     */
    public static final String GRIN = "\uD83D\uDE01";
    public static final String LOVE = "\uD83D\uDE0D";
    public static final String SMILE = "\uD83D\uDE0A";
    public static final String LAUGH = "\uD83D\uDE04";
    public static final String WINK = "\uD83D\uDE09";
    public static final String RIGHT = "\uD83D\uDC49";
    public static final String PHONE = "\ud83d\udcf1";
    public static final String GIFT = "\ud83c\udf81";
    public static final String CALL = "\ud83d\udcde";


    public static String getWakeupDay0WatchVideoTips() {
        // Remote text has priority; TextUtils.isEmpty treats both null and "" as absent, and only
        // then are the bundled resources used.
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_to_watch_ad_video_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_to_watch_ad_video_tip1,
                R.string.wakeup_day0_to_watch_ad_video_tip2};
        // nextInt(2) returns 0 or 1 with equal odds, so each variant is shown about half the time;
        // a fresh Random is created on every call.
        int index = new Random().nextInt(res.length);
        // getString resolves the resource for the application's current configuration, so the
        // fallback follows the device language.
        String tip = DTApplication.getInstance().getString(res[index]);
        return tip + GIFT + GIFT;
    }

    public static String getWakeupDay0CheckinTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_to_checkin_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_to_checkin_tip1,
                R.string.wakeup_day0_to_checkin_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        // Same remote-first flow as the method above; only the config key, resource pair and
        // suffix differ.
        return tip + WINK + WINK;
    }

    public static String getWakeupDay0SOWTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_to_sow_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_to_sow_tip1,
                R.string.wakeup_day0_to_sow_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        return tip + GIFT + GIFT;
    }

    public static String getWakeupDay0EnjoyDomesticCallTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_enjoy_domestic_call_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_enjoy_domestic_call_tip1,
                R.string.wakeup_day0_enjoy_domestic_call_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        // Example: when no remote text is configured and the draw gives 1, the result is the text
        // of enjoy_domestic_call_tip2 followed by GRIN twice.
        return tip + GRIN + GRIN;
    }

    public static String getWakeupDay0EnjoyInternationalCallTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_enjoy_international_call_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_enjoy_international_call_tip1,
                R.string.wakeup_day0_enjoy_international_call_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        return tip + WINK + WINK;
    }

    public static String getWakeupDay0FreeRoamCallTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_free_roam_call_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_free_roam_call_tip1,
                R.string.wakeup_day0_free_roam_call_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        return tip + SMILE + SMILE;
    }

    public static String getWakeupDay0FeelingluckyTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_to_feellucky_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_to_feellucky_tip1,
                R.string.wakeup_day0_to_feellucky_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        return tip + LAUGH + LAUGH;
    }

    public static String getWakeupDay0EarnCreditsTips() {
        // Unlike its neighbours, this reads the getcredit guide key and uses a single resource, so
        // no random choice is made.
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getGetcredit_guide_push());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        String creditMax = "100+";
        String creditEarnMax = "5";
        String creditDownloadApp = "100";
        // The three literals fill the first, second and third format arguments of
        // getcredit_guide_push in that order.
        String tip = DTApplication.getInstance().getString(R.string.getcredit_guide_push, creditMax, creditEarnMax, creditDownloadApp);
        return tip + SMILE + SMILE;
    }

    public static String getWakeupDay0HaveFriendsTips(String friendName) {
        // A configured remote string is returned as it is, so friendName never appears in it.
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_have_friends_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_have_friends_tip1,
                R.string.wakeup_day0_have_friends_tip2};
        int index = new Random().nextInt(res.length);
        // friendName is the only format argument and goes into whichever of the two variants was
        // drawn.
        String tip = DTApplication.getInstance().getString(res[index], friendName);
        return tip + SMILE + SMILE;
    }


    /**
     * index picks the resource directly and must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException at res[index], but only when no remote text is configured.
     */
    public static String getWakeupDay0USUserHasCallTips(int index) {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_can_hold_numbers());
        // Remote text wins whatever the index, so all three indexes share one configured string.
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_can_hold_numbers_tip,
                R.string.wakeup_day0_anomymous_call_tip,
                R.string.wakeup_day0_number_setting_tip
        };
        String tip = DTApplication.getInstance().getString(res[index]);
        // Example: index 0 or 1 ends with PHONE twice, and index 2 ends with SMILE twice.
        if (index == 0 || index == 1) {
            return tip + PHONE + PHONE;
        }
        return tip + SMILE + SMILE;
    }

    public static String getWakeupDay0AppMainFuntionsTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_app_main_funtions_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }

        // Single fallback resource, so this tip does not vary between calls.
        String tip = DTApplication.getInstance().getString(R.string.wakeup_day0_app_main_funtions_tip);
        return tip + CALL + CALL;
    }

    public static String getWakeupDay0USUserGetNumberTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_get_one_number_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_get_one_number_tip1,
                R.string.wakeup_day0_get_one_number_tip2};
        int index = new Random().nextInt(res.length);
        String tip = DTApplication.getInstance().getString(res[index]);
        // The two number tips are the only ones that end with LOVE.
        return tip + LOVE + LOVE;
    }

    public static String getWakeupDay0USUserNoCallTips(String countryName) {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day0_nocall_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }
        int[] res = new int[]{R.string.wakeup_day0_nocall_tip1,
                R.string.wakeup_day0_nocall_tip2};
        int index = new Random().nextInt(res.length);
        // countryName fills the format argument of the drawn variant, just as friendName does for
        // the friends tip.
        String tip = DTApplication.getInstance().getString(res[index], countryName);
        return tip + CALL + CALL;
    }

    public static String getWakeupDay2ReceivedMessageTips() {
        String push = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getWakeup_day2_received_message_tip());
        if (!TextUtils.isEmpty(push)) {
            return push;
        }

        // The only day-2 tip here; it also uses a single resource with no random pick.
        String tip = DTApplication.getInstance().getString(R.string.wakeup_day2_received_message_tip);
        return tip + RIGHT + RIGHT;
    }
}
