/*
 * Runs the daily check-in flow. It sends check-in, "feeling lucky", user-info, level and history
 * requests through TpClient, and hands each server response back to the screen that asked for it.
 * Each request kind stores its caller's callback in a static field, and the matching on...Response
 * method runs that callback once and then clears it, so a newer request of the same kind replaces
 * the older caller. getCheckInRules rebuilds check-in rules from JSON kept in shared preferences,
 * while the text helpers read the rules held by AppConfig and color the threshold numbers red
 * through getFormatSpannableString. Preferences also hold the consecutive-day counter that
 * saveCheckinTime updates, and a lost-star notice that saveLostStarTip stores and
 * handleLostStarTip shows once as a dialog.
 */
package me.elrania.app.im.manager.coupon;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTGetDoDailyCheckinCmd;
import me.elrania.app.im.dialog.LostStarTipDialog;
import me.elrania.app.im.entity.LostStarTipEntity;
import me.elrania.app.im.game.models.GameSettingConfig;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCredit;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTGetCheckinLevelResponse;
import me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checkin.CheckinLevelInfo;
import checkin.KeepStarCheckin;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Every member is static, so the class keeps no per-instance state. Its state lives in the four
 * pending-callback fields below and in shared preferences, and both are shared by every caller in
 * the process.
 */
public final class CheckinManager {
    private static final String tag = "Checkin_CheckinManmCheckinUiJobager";

    /**
     * Lost-star types stored with saveLostStarType. -1 marks "nothing pending", and
     * handleLostStarTip writes it back once it has consumed a notice. The other values are passed
     * unchanged to LostStarTipDialog as its type argument.
     */
    public static final int LOST_STAR_NO_RECODE = -1;
    public static final int LOST_STAR_LOW_CHECK_IN_TIME = 1;
    public static final int LOST_STAR_LOW_EARN_CREDITS = 2;
    public static final int LOST_STAR_LOW_CHECK_IN_TIME_AND_CREDITS = 3;

    /**
     * Holds one pending callback per request kind, and each field keeps at most one listener.
     * Registering again before the response arrives overwrites the earlier listener, so only the
     * latest caller is notified. Each remove...Listener method clears its field so that a closed
     * screen is not called back.
     */
    private static UIJobForCheckinResponse mCheckinUiJob;
    private static UIJobForUserInfoResponse mUserRankingUiJob;
    private static UIJobForCheckinLevelResponse mCheckinLevel;
    private static UIJobForCheckinHistoryResponse mCheckinHistory;

    private static final long MINUTE_IN_MILLIS = 60000;
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000).
     */
    public static final long FEELING_LUCK_GOT_AD_CREDITS_INTERVAL = 2 * 60 * 1000;

    /**
     * Stores the callback first so it is already in place if the response arrives quickly.
     * onGetDailyCheckinUserInfoResponse then consumes it.
     */
    public static void getDailyCheckinUserInfo(UIJobForUserInfoResponse job) {
        mUserRankingUiJob = job;
        TpClient.getInstance().getDailyCheckinUserInfo();
    }

    /**
     * Sends a normal check-in (mode 1) without changing the pending callback. The overload that
     * takes a job registers the callback and then delegates here.
     */
    public static void checkin(int autoFlag) {
        // Sends the standard offset as text, such as "GMT+05:30". The feelingLucky request uses a
        // display-name form instead.
        String timeZoneIndex = getCurrentTimeZone();
        TZLog.i(tag, "doCheckin is called!  timeZone ixd =" + timeZoneIndex);

        DTGetDoDailyCheckinCmd cmd = new DTGetDoDailyCheckinCmd();
        cmd.timeZone = timeZoneIndex;
        cmd.autoFlag = autoFlag;
        cmd.mode = 1;
        GameSettingConfig gameSettingConfig = AppConfig.getInstance().getLotterySettingConfig();
        // The lottery flag is 1 only when the lottery config exists and enables the daily lottery.
        // A missing config sends 0.
        if (gameSettingConfig != null && gameSettingConfig.isShowDailyLottery()) {
            cmd.lotteryEnable = 1;
        }else {
            cmd.lotteryEnable = 0;
        }

        cmd.isNewUser = SharedPreferencesUtil.isNewRegisterUser() ? 1 : 0;
        TpClient.getInstance().checkin(cmd);
        // Records the check-in time locally right after the request is sent. This does not wait
        // for or depend on the server's answer.
        CheckinPushManager.getInstance().newCheckinTimeRecord();
    }

    /**
     * Registers the callback before sending, so the response handler can find it.
     */
    public static void checkin(int autoFlag, UIJobForCheckinResponse job) {
        mCheckinUiJob = job;
        checkin(autoFlag);
    }

    /**
     * Runs the registered callback once and then clears it, so a repeated or late response is
     * ignored until a new request registers again.
     */
    public static void onGetDailyCheckinUserInfoResponse(DTGetDailyCheckinUserInfoResponse resp) {
        if (mUserRankingUiJob != null) {
            mUserRankingUiJob.doUIJobs(resp);
            mUserRankingUiJob = null;
        }
    }

    /**
     * getRawOffset is the zone's standard offset and leaves out daylight saving. During summer
     * time a zone at +01:00 standard still reports "GMT+01:00", not "+02:00".
     */
    public static String getCurrentTimeZone() {
        int offset = TimeZone.getDefault().getRawOffset();
        return createGmtOffsetString(true, true, offset);
    }

    /**
     * Builds "GMT±hh:mm" from a millisecond offset. For example, -12600000 ms gives -210 minutes,
     * which becomes sign '-', 3 hours and 30 minutes, so the result is "GMT-03:30". 19800000 ms
     * gives "GMT+05:30". Integer division drops any seconds below a whole minute.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator,
                                               int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        // The sign is pulled out first so that the hour and minute parts are computed from a
        // non-negative value. Otherwise -210 % 60 would yield -30.
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }

        // Nine characters is exactly the length of "GMT+hh:mm", the longest result this method
        // builds.
        StringBuilder builder = new StringBuilder(9);

        if (includeGmt) {
            builder.append("GMT");
        }

        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);

        if (includeMinuteSeparator) {
            builder.append(':');
        }

        appendNumber(builder, 2, offsetMinutes % 60);

        return builder.toString();
    }

    /**
     * Left-pads value with zeros up to count digits, so 5 becomes "05". A value with more digits
     * than count is appended whole, without being cut.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String digits = Integer.toString(value);
        for (int i = 0; i < count - digits.length(); i++) {
            builder.append('0');
        }
        builder.append(digits);
    }

    /**
     * Handles both manual and automatic check-in answers. A null response is logged and dropped
     * before any state changes.
     */
    public static void onCheckinResponse(DTGetDoDailyCheckinResponse resp) {
        if (null == resp) {
            TZLog.e(tag, "onCheckinResponse is called,response is null!");
            return;
        }
        double credit = resp.rewardCreditsDouble;
        // Any positive reward marks the credit type as 2 and records that the user received free
        // credit.
        if (credit > 0) {
            SharedPreferencesUtilCredit.setCreditType(2);
            SharedPreferencesUtilUserWakeUp.setHasUserGotFreeCredit();
        }

        TZLog.i(tag, "onCheckinResponse is called,coupons==null??" + (resp.coupons == null) + "~~~isDuplicated?" + resp.bDuplicated + "~~reward credits?" + resp.rewardCredits + "~~autoFlag:" + resp.autoFlag + " mode = " + resp.mode);
        TZLog.d(tag, "onCheckinResponse " + resp.toString());

        // Automatic check-in responses skip the UI callback and leave it registered, so a pending
        // manual request still gets its own answer later.
        if (null != mCheckinUiJob && !resp.autoFlag) {
            mCheckinUiJob.doUIJobs(resp);
            mCheckinUiJob = null;
        }

        // Coupon handling and the balance refresh run for every non-null response, whether or not
        // a callback was registered.
        CouponMgr.getInstance().handleCheckinCouponListResponse(resp);
        TpClient.getInstance().getMyBalance();
    }


    public static void setRemindCheckin(boolean checked) {
        TZLog.i(tag, "setRemindCheckin is called!  isChecked =" + checked);
        CheckinPushManager.getInstance().setRemindAuto(checked);
    }

    public static boolean isRemind() {
        return CheckinPushManager.getInstance().isRemind();
    }

    public static void removeCheckinListener() {
        mCheckinUiJob = null;
    }

    public static void removeRankingUIJobListener() {
        mUserRankingUiJob = null;
    }

    /**
     * Callback for user-info responses. It is registered by getDailyCheckinUserInfo and called at
     * most once for each registration.
     */
    public interface UIJobForUserInfoResponse {
        public void doUIJobs(DTGetDailyCheckinUserInfoResponse resp);
    }

    /**
     * Callback shared by normal check-in and feelingLucky. Both store it in the same field, so
     * starting one replaces a pending callback from the other.
     */
    public interface UIJobForCheckinResponse {
        public void doUIJobs(DTGetDoDailyCheckinResponse resp);
    }

    public static void createOneTimePushOnCreditsReceived() {
        CheckinPushManager.getInstance().createOneTimePushDelayed();
    }

    /**
     * Sends a mode 2 check-in request with autoFlag false. Because of that, onCheckinResponse
     * always delivers the answer to this callback. The request also carries the country code but
     * no lottery flag.
     */
    public static void feelingLucky(UIJobForCheckinResponse job) {
        mCheckinUiJob = job;
        TimeZone timeZone = TimeZone.getDefault();
        // Uses the short, non-daylight display name in US English, which is not the same format
        // that getCurrentTimeZone produces.
        String timeZoneTemp = timeZone.getDisplayName(false, TimeZone.SHORT, Locale.US);

        // Names longer than six characters are cut to six. For example, "GMT+05:30" becomes
        // "GMT+05", which drops the minutes.
        if(timeZoneTemp != null && timeZoneTemp.length() > 6) {
            timeZoneTemp = timeZoneTemp.substring(0, 6);
        }

        TZLog.i(tag, "feelingLucky timeZone ixd =" + timeZoneTemp);

        DTGetDoDailyCheckinCmd cmd = new DTGetDoDailyCheckinCmd();
        cmd.timeZone = timeZoneTemp;
        cmd.autoFlag = BOOL.FALSE;
        cmd.mode = 2;
        cmd.isNewUser = SharedPreferencesUtil.isNewRegisterUser() ? 1 : 0;
        cmd.countryCode = DtUtil.getCountryCode();
        TpClient.getInstance().checkin(cmd);

        // Reports today's feeling-lucky count, read from preferences, as the event label.
        EventTracker.getInstance().sendEvent("feelinglucky", "feeling_lucky_apply2", "" + SharedPreferencesUtil.getFeelingLuckyTimesToday(), 0L);
    }

    /**
     * Returns true only when the last-shown time falls on another calendar day and lies in the
     * past. With the default of 0L (never shown), it is available on any later day. If the clock
     * is set back before the stored time, it stays unavailable.
     */
    public static boolean feelingLuckyAvailable() {
        boolean result = false;

        long lastShowTime = SharedPreferencesUtil.getLastFeelingLuckyShownTime(0L);
        long currentTime = System.currentTimeMillis();
        Date currentDate = new Date(currentTime);
        Date lastShowDate = new Date(lastShowTime);
        TZLog.d(tag, "Feeling lucky - current: " + currentDate + ", last shown: " + lastShowDate);

        if (!DtUtil.areSameDay(currentDate, lastShowDate)
            && currentTime > lastShowTime) {
            TZLog.i(tag, "Feeling lucky is available - different day");
            result = true;
        } else {
            TZLog.i(tag, "Feeling lucky unavailable");
            result = false;
        }

        return result;
    }

    /**
     * Registers the level callback and then requests level info. onGetCheckinLevelResponse
     * consumes the callback.
     */
    public static void getCheckinLevel(UIJobForCheckinLevelResponse job) {
        mCheckinLevel = job;
        TpClient.getInstance().getCheckinLevelInfo();
    }

    /**
     * Logs the response and then runs and clears the level callback, if one is registered.
     */
    public static void onGetCheckinLevelResponse(DTGetCheckinLevelResponse response) {
        TZLog.i(tag, " onGetCheckinLevelResponse " + response.toString());
        if (mCheckinLevel != null) {
            mCheckinLevel.doUIJobs(response);
            mCheckinLevel = null;
        }
    }


    /**
     * Each text helper below reads the rules from AppConfig. The String variants return "" when no
     * rules are loaded, and the Spannable variants return null, so callers must handle both. Each
     * one fills the format arguments with one level's check-in count and credit minimums.
     */
    public static String getOneStarCountinueCheckInLowCreditContent() {
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        String reminChangeStr = "";
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_times, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    /**
     * Formats the same checkin_level_onestar_times text as the one-star variant, but with the
     * level-two thresholds. Both numbers are then colored red.
     */
    public static SpannableString geTwoStarCountinueCheckInLowCreditContentFormat() {
        String reminChangeStr;
        SpannableString spanString = null;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_times, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }


    /**
     * Plain-text form of the helper above. It uses the checkin_level_onestar_times resource with
     * the level-two thresholds.
     */
    public static String geTwoStarCountinueCheckInLowCreditContent() {
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        String reminChangeStr = "";
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_times, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    public static SpannableString getOneStarCountinueCheckInLowCreditContentFormat() {
        String reminChangeStr;
        SpannableString spanString = null;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_times, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }



    public static String getOneStarCountinueCheckInContent() {
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        String reminChangeStr = "";
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_message, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    /**
     * Same message as getOneStarCountinueCheckInContent, with the check-in count and credit
     * numbers colored red.
     */
    public static SpannableString getOneStarCountinueCheckInContentFormat() {
        String reminChangeStr;
        SpannableString spanString = null;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_onestar_message, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }

    /**
     * The first format argument is a fixed 2, and the rule values fill the rest. The two-star
     * version passes 3 in the same position.
     */
    public static String getOneStarUpdateContent() {
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        String reminChangeStr = "";
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_message_one, 2, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    public static SpannableString getOneStarUpdateContentFormat() {
        String reminChangeStr;
        SpannableString spanString = null;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_message_one, 2, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }

    /**
     * Level-two counterpart of getOneStarCountinueCheckInContentFormat, using
     * checkin_level_twostar_message.
     */
    public static SpannableString getTwoStarCountinueCheckInContentFormat() {
        SpannableString spanString = null;
        String reminChangeStr;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_twostar_message, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }

    public static String getTwoStarCountinueCheckInContent() {
        String reminChangeStr = "";
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_twostar_message, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    public static String getTwoStarUpdateContent() {
        String reminChangeStr = "";
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_message_two, 3, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return reminChangeStr;
    }

    /**
     * Spannable form of getTwoStarUpdateContent, with the same fixed 3 as the first argument.
     */
    public static SpannableString getTwoStarUpdateContentFormat() {
        SpannableString spanString = null;
        String reminChangeStr;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {
            reminChangeStr = DTApplication.getInstance().getString(R.string.checkin_level_message_two, 3, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
            spanString = getFormatSpannableString(reminChangeStr, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, "" + checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn);
        }
        return spanString;
    }

    /**
     * Builds the rule for keeping the three-star level. Returns null when AppConfig has no rules.
     */
    public static SpannableString keepThreeStarContentFormat() {

        String reminChangeStr;
        SpannableString spanString = null;
        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {

            // Uses the last keep rule that requires at least one check-in
            KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
            int keepThreeSize = checkinRules.checkinThreeLevelInfo.keepStarCheckins.size();
            for (int i = 0; i < keepThreeSize; i++) {
                 if (checkinRules.checkinThreeLevelInfo.keepStarCheckins.get(i).getMinCheckInTimes() > 0) {
                    keepStarCheckin = checkinRules.checkinThreeLevelInfo.keepStarCheckins.get(i);
                }

            }

            // The preference picks between two texts. Both put the credit minimum before the
            // check-in minimum, and the older text adds the localized word for credit as a third
            // argument.
            if (SharedPreferencesUtil.getUserCheckinRules()) {
                reminChangeStr = DTApplication.getInstance().getString(R.string.check_in_keeping_rules, keepStarCheckin.getMinCreditsEarn(), keepStarCheckin.getMinCheckInTimes());
            } else {
                reminChangeStr = DTApplication.getInstance().getString(R.string.check_in_keeping_old_rules, keepStarCheckin.getMinCreditsEarn(), keepStarCheckin.getMinCheckInTimes(), DTApplication.getInstance().getString(R.string.credit));
            }
            // The spans are located by searching the text for each number, so argument order in
            // the template does not matter here.
            spanString = getFormatSpannableString(reminChangeStr, "" + keepStarCheckin.getMinCheckInTimes(), "" + keepStarCheckin.getMinCreditsEarn());
        }

        return spanString;
    }

    /**
     * Colors two numbers in str with opaque red (ARGB 0xFFFF0000). It looks for the first place
     * upStr occurs and the last place downStr occurs. For example, for "Check in 5 times, earn 20
     * credits" with "5" and "20", it colors the characters at 9 to 10 and 23 to 25.
     */
    public static SpannableString getFormatSpannableString(String str, String upStr, String downStr) {
        int colorRed = 0xFFFF0000;
        SpannableString spannableText = new SpannableString(str);
        int startIndex = str.indexOf(upStr);
        int endIndexDest = str.lastIndexOf(downStr);
        // Both strings must be found. If either is missing, the text comes back with no color at
        // all, rather than with half of it colored.
        if (startIndex!= -1 && endIndexDest != -1) {
            spannableText.setSpan(new ForegroundColorSpan(colorRed), startIndex,
                    startIndex+upStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(colorRed), endIndexDest,
                    endIndexDest+downStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableText;
    }

    /**
     * Rebuilds the check-in rules from the JSON saved in preferences, with levels under the keys
     * "0" to "3". Returns null only when the saved string is empty. If parsing fails
     * partway, the levels read so far are still returned.
     */
    public static DTGetDoDailyCheckinResponse getCheckInRules() {
        String checkInRulesJson = SharedPreferencesUtil.getCheckInRules();
        DTGetDoDailyCheckinResponse getDoDaliyCheckinResponse = null;
        TZLog.i(tag, "check in getCheckInRules checkInRulesJson = " + checkInRulesJson);
        // The response object is created only once a non-empty string is found. From then on the
        // method returns it even if the JSON is malformed.
        if (!StringUtils.isEmpty(checkInRulesJson)) {
            getDoDaliyCheckinResponse = new DTGetDoDailyCheckinResponse();
            try {
                JSONObject jsonObject = new JSONObject(checkInRulesJson);
                // Levels "0" and "1" contribute only their upgrade thresholds. Each is stored only
                // when an "upgrade" object exists, and a missing number keeps the field's default.
                if (jsonObject.has("0")) {
                    JSONObject zeroJsonObj = jsonObject.optJSONObject("0");
                    if (zeroJsonObj != null) {
                        if (zeroJsonObj.has("upgrade")) {
                            JSONObject upgradeJson = zeroJsonObj.optJSONObject("upgrade");
                            if (upgradeJson != null) {
                                CheckinLevelInfo checkinLevelInfo = new CheckinLevelInfo();

                                // Each threshold is copied only when its key exists, so an absent
                                // key leaves the CheckinLevelInfo default in place.
                                if (upgradeJson.has("minCheckInTimes")) {
                                    checkinLevelInfo.upgradeMinCheckinTimes = upgradeJson.optInt("minCheckInTimes");
                                }
                                if (upgradeJson.has("minCreditsEarn")) {
                                    checkinLevelInfo.upgradeMinCreditsEarn = upgradeJson.optInt("minCreditsEarn");
                                }
                                getDoDaliyCheckinResponse.checkinZeroLevelInfo = checkinLevelInfo;
                            }
                        }

                    }
                }

                if (jsonObject.has("1")) {
                    JSONObject oneJsonObj = jsonObject.optJSONObject("1");
                    if (oneJsonObj != null) {
                        if (oneJsonObj.has("upgrade")) {
                            JSONObject upgradeJson = oneJsonObj.optJSONObject("upgrade");
                            if (upgradeJson != null) {
                                CheckinLevelInfo checkinLevelInfo = new CheckinLevelInfo();

                                if (upgradeJson.has("minCheckInTimes")) {
                                    checkinLevelInfo.upgradeMinCheckinTimes = upgradeJson.optInt("minCheckInTimes");
                                }
                                if (upgradeJson.has("minCreditsEarn")) {
                                    checkinLevelInfo.upgradeMinCreditsEarn = upgradeJson.optInt("minCreditsEarn");
                                }
                                getDoDaliyCheckinResponse.checkinOneLevelInfo = checkinLevelInfo;
                            }
                        }

                    }
                }

                // Levels "2" and "3" are stored whenever the level object exists, even without an
                // "upgrade" key. They also read a "keep" list and "recover" thresholds.
                if (jsonObject.has("2")) {
                    JSONObject twoJsonObj = jsonObject.optJSONObject("2");

                    if (twoJsonObj != null) {
                        CheckinLevelInfo checkinLevelInfo = new CheckinLevelInfo();

                        if (twoJsonObj.has("upgrade")) {
                            JSONObject upgradeJson = twoJsonObj.optJSONObject("upgrade");
                            if (upgradeJson != null) {
                                if (upgradeJson.has("minCheckInTimes")) {
                                    checkinLevelInfo.upgradeMinCheckinTimes = upgradeJson.optInt("minCheckInTimes");
                                }
                                if (upgradeJson.has("minCreditsEarn")) {
                                    checkinLevelInfo.upgradeMinCreditsEarn = upgradeJson.optInt("minCreditsEarn");
                                }
                            }
                        }

                        if (twoJsonObj.has("keep")) {
                            JSONArray keepJsonArray = twoJsonObj.optJSONArray("keep");
                            if (keepJsonArray !=null) {
                                // The keep entries are expected to be JSON objects. A missing
                                // number inside an entry reads as 0 through optInt, and the
                                // entries are appended in array order. keepThreeStarContentFormat
                                // relies on this order when it picks the last qualifying entry.
                                for (int i = 0; i < keepJsonArray.length(); i++) {
                                    JSONObject keepJson = (JSONObject) keepJsonArray.get(i);
                                    KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
                                    keepStarCheckin.setMinCheckInTimes(keepJson.optInt("minCheckInTimes"));
                                    keepStarCheckin.setMinCreditsEarn(keepJson.optInt("minCreditsEarn"));
                                    checkinLevelInfo.keepStarCheckins.add(keepStarCheckin);
                                }
                            }
                        }

                        if (twoJsonObj.has("recover")) {
                            JSONObject recoverJsonObj = twoJsonObj.optJSONObject("recover");
                            if (recoverJsonObj != null) {
                                // Recover values are read only when minCheckInTimes is present. If
                                // that key exists without minCreditsEarn, optInt sets the credits
                                // to 0.
                                if (recoverJsonObj.has("minCheckInTimes")) {
                                    checkinLevelInfo.recoverMinCheckinTimes = recoverJsonObj.optInt("minCheckInTimes");
                                    checkinLevelInfo.recoverMinCreditsEarn = recoverJsonObj.optInt("minCreditsEarn");
                                }
                            }
                        }

                        getDoDaliyCheckinResponse.checkinTwoLevelInfo = checkinLevelInfo;
                    }
                }

                // Same parsing as level "2". The local variable name is reused, but the data goes
                // into checkinThreeLevelInfo.
                if (jsonObject.has("3")) {
                    JSONObject twoJsonObj = jsonObject.optJSONObject("3");

                    if (twoJsonObj != null) {
                        CheckinLevelInfo checkinLevelInfo = new CheckinLevelInfo();

                        if (twoJsonObj.has("upgrade")) {
                            JSONObject upgradeJson = twoJsonObj.optJSONObject("upgrade");
                            if (upgradeJson != null) {
                                if (upgradeJson.has("minCheckInTimes")) {
                                    checkinLevelInfo.upgradeMinCheckinTimes = upgradeJson.optInt("minCheckInTimes");
                                }
                                if (upgradeJson.has("minCreditsEarn")) {
                                    checkinLevelInfo.upgradeMinCreditsEarn = upgradeJson.optInt("minCreditsEarn");
                                }
                            }
                        }

                        if (twoJsonObj.has("keep")) {
                            JSONArray keepJsonArray = twoJsonObj.optJSONArray("keep");
                            if (keepJsonArray !=null) {
                                for (int i = 0; i < keepJsonArray.length(); i++) {
                                    JSONObject keepJson = (JSONObject) keepJsonArray.get(i);
                                    KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
                                    keepStarCheckin.setMinCheckInTimes(keepJson.optInt("minCheckInTimes"));
                                    keepStarCheckin.setMinCreditsEarn(keepJson.optInt("minCreditsEarn"));
                                    checkinLevelInfo.keepStarCheckins.add(keepStarCheckin);
                                }
                            }
                        }

                        if (twoJsonObj.has("recover")) {
                            JSONObject recoverJsonObj = twoJsonObj.optJSONObject("recover");
                            if (recoverJsonObj != null) {
                                if (recoverJsonObj.has("minCheckInTimes")) {
                                    checkinLevelInfo.recoverMinCheckinTimes = recoverJsonObj.optInt("minCheckInTimes");
                                    checkinLevelInfo.recoverMinCreditsEarn = recoverJsonObj.optInt("minCreditsEarn");
                                }
                            }
                        }

                        getDoDaliyCheckinResponse.checkinThreeLevelInfo = checkinLevelInfo;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            TZLog.i(tag, "check in checkInRulesJson is empty");
        }

        if (getDoDaliyCheckinResponse != null) {
            TZLog.i(tag, "check in getCheckInRules" + getDoDaliyCheckinResponse.toString());
        }
        return getDoDaliyCheckinResponse;
    }

    public interface UIJobForCheckinLevelResponse {
        public void doUIJobs(DTGetCheckinLevelResponse response);
    }


    /**
     * Callback for check-in history, registered through getCheckinHistory.
     */
    public interface UIJobForCheckinHistoryResponse {
        public void doUIJobs(DTGetUserCheckinHistoryResponse response);
    }

    public static void getCheckinHistory(UIJobForCheckinHistoryResponse job) {
        mCheckinHistory = job;
        TpClient.getInstance().checkinHistory();
    }

    /**
     * Logs the response and then runs and clears the history callback, if one is registered.
     */
    public static void onGetCheckinHistoryResponse(DTGetUserCheckinHistoryResponse response) {
        TZLog.i(tag, "onGetCheckinHistoryResponse " + response.toString());
        if (mCheckinHistory != null) {
            mCheckinHistory.doUIJobs(response);
            mCheckinHistory = null;
        }
    }

    public static void removeCheckinHistoryListener() {
        mCheckinHistory = null;
    }

    public static void removeCheckinLevelListener() {
        mCheckinLevel = null;
    }

    /**
     * Keeps a consecutive-day counter in preferences that cycles up to seven. For example, a
     * stored 3 with the last check-in one day ago saves 4. A stored 5 becomes 6 and schedules the
     * six-day alarm. A stored 6 becomes 7, which is immediately reset to 0 and cancels that alarm.
     */
    public static void saveCheckinTime() {
        String currentTime = ToolsForTime.getCurrentTimeAsString();
        String lastCheckinTime = SharedPreferencesUtil.getLastCheckinTime();
        int checkinCount = SharedPreferencesUtil.getContinuousCheckinCount();
        // A stored -1 is treated as 0, so the next consecutive day produces 1.
        if (checkinCount == -1) {
            checkinCount += 1;
        }

        // The first recorded check-in starts the streak at 1 without computing any day gap.
        if (lastCheckinTime == null) {
            SharedPreferencesUtil.setLastCheckinTime(currentTime);
            SharedPreferencesUtil.setContinuousCheckinCount(1);
        } else {
            int twoDaysSpace = 0;
            try {
                // The new time is saved only after the gap has been computed. If parsing fails,
                // neither the time nor the count is written.
                twoDaysSpace = ToolsForTime.daysOfTwo(lastCheckinTime, currentTime);
                SharedPreferencesUtil.setLastCheckinTime(currentTime);
                // A gap of more than one day restarts the streak at 1. A gap of zero or less
                // updates only the timestamp, so a second check-in on the same day does not count
                // twice.
                if (twoDaysSpace > 1) {
                    SharedPreferencesUtil.setContinuousCheckinCount(1);
                } else if (twoDaysSpace == 1) {
                    checkinCount += 1;
                    SharedPreferencesUtil.setContinuousCheckinCount(checkinCount);
                    if (checkinCount == 6) {
                        long pushTime = ToolsForTime.getTimeValue();
                        CheckinPushManager.getInstance().setAmForCheckInContinueSixDays(pushTime);
                    } else if (checkinCount >= 7) {
                        SharedPreferencesUtil.setContinuousCheckinCount(0);
                        CheckinPushManager.getInstance().cancelAmForCheckInContinueSixDays();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the notice type and its JSON separately. handleLostStarTip reads both and clears the
     * type.
     */
    public static void saveLostStarTip(String lostStarTip, int type) {
        SharedPreferencesUtil.saveLostStarType(type);
        SharedPreferencesUtil.saveLostStarTip(lostStarTip);
    }

    /**
     * Shows a pending lost-star notice once. The type is reset to LOST_STAR_NO_RECODE before the
     * JSON is read, so an empty or unparsable tip is discarded rather than retried.
     */
    public static void handleLostStarTip(final CheckinActivity activity) {
        final int type = SharedPreferencesUtil.getLostStarType();
        if (type == LOST_STAR_NO_RECODE) return;

        SharedPreferencesUtil.saveLostStarType(LOST_STAR_NO_RECODE);
        String lostStarJsonString = SharedPreferencesUtil.getLostStarTip();
        if (StringUtils.isEmpty(lostStarJsonString)) return;

        try {
            JSONObject lostJsonObject = new JSONObject(lostStarJsonString);
            final LostStarTipEntity lostStarTipEntity = new LostStarTipEntity();

            // Each field is set only when its key exists, so absent keys keep the entity's
            // defaults.
            if (lostJsonObject.has("lvl")) {
                lostStarTipEntity.setLvl(lostJsonObject.optInt("lvl"));
            }

            if (lostJsonObject.has("keep")) {
                JSONObject keepJsonObject = lostJsonObject.optJSONObject("keep");
                if (keepJsonObject != null) {
                    if (keepJsonObject.has("realCheckIn")) lostStarTipEntity.setKeepRealCheckIn(keepJsonObject.optInt("realCheckIn"));
                    if (keepJsonObject.has("minCheckIn")) lostStarTipEntity.setKeepMinCheckIn(keepJsonObject.optInt("minCheckIn"));
                    if (keepJsonObject.has("realEarn")) lostStarTipEntity.setKeepRealEarn(keepJsonObject.optInt("realEarn"));
                    if (keepJsonObject.has("minEarn")) lostStarTipEntity.setKeepMinEarn(keepJsonObject.optInt("minEarn"));
                }
            }

            if (lostJsonObject.has("recover")) {
                JSONObject recoverJsonObject = lostJsonObject.optJSONObject("recover");
                if (recoverJsonObject != null) {
                    if (recoverJsonObject.has("minCheckIn")) lostStarTipEntity.setRecoverMinCheckIn(recoverJsonObject.optInt("minCheckIn"));
                    if (recoverJsonObject.has("minEarn")) lostStarTipEntity.setRecoverMinEarn(recoverJsonObject.optInt("minEarn"));
                }
            }

            if (lostJsonObject.has("days")) {
                lostStarTipEntity.setDays(lostJsonObject.optInt("days"));
            }

            // The dialog must be built and shown on the activity's UI thread. The type and entity
            // are final so this Runnable can capture them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LostStarTipDialog lostStarTipDialog = new LostStarTipDialog(activity, R.style.mydialog,lostStarTipEntity, type);
                    lostStarTipDialog.show();
                }
            });
        } catch (JSONException e) {
            // A parse error only prints the stack trace. No dialog is shown, and the type has
            // already been cleared.
            e.printStackTrace();
        }
    }


}
