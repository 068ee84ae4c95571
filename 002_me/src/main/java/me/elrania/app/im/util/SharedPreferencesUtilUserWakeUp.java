/*
 * Each accessor reads or writes one key of the wake-up preferences file through SPUtils, which
 * must be set up first; init() does that for code that runs before the application has. Flags are
 * written with apply(), and times are the wall clock in milliseconds at the call. The credit path
 * has two steps. The reason-taking getCreditForWakeUp stores a pending reason, and the no-argument
 * one clears it and sets the got-free-credit flag, but only while the app is in the foreground.
 * checkLocalPushForSecondDay reads the first-day and second-day flags to decide whether
 * UserWakeUpPushManager must update its alarm.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.userwakeup.UserWakeUpPushManager;
import me.syvovik.app.im.log.TZLog;

/**
 * State of the user wake-up pushes kept in the "user_wake_up" preferences file: which pushes have
 * fired, what the user has done since (calls, SMS, offers, videos, invites) and the credit a push
 * promised. A promised credit is kept as pending under its reason until the app is in the
 * foreground; getCreditForWakeUp() then hands it out once.
 */
public class SharedPreferencesUtilUserWakeUp {
    private static final String TAG = "UserWakeUp";
    public static final String SHAREPREFERENCE_NAME = "user_wake_up";

    private static final String HAS_FIRST_DAY_PUSH_TRIGGERED = "has_first_day_push_triggered";
    private static final String HAS_SECOND_DAY_PUSH_TRIGGERED = "has_second_day_push_triggered";
    private static final String HAS_THIRD_DAY_PUSH_TRIGGERED = "has_third_day_push_triggered";
    private static final String HAS_ONE_WEEK_PUSH_TRIGGERED = "has_one_week_push_triggered";
    private static final String HAS_MADE_CALL = "has_made_call";
    private static final String HAS_MADE_PSTN_CALL = "has_made_pstn_call";
    private static final String HAS_SENT_SMS_MSG = "has_sent_sms_msg";
    private static final String HAS_CONSUME_CREDITS = "has_consume_credits";
    private static final String CONSUME_CREDITS_TIME = "consume_credits_time";
    private static final String HAS_CLICKED_WATCH_VIDEO = "has_clicked_watch_video";
    private static final String HAS_CLICKED_COMPLETED_OFFER = "has_clicked_completed_offer";
    private static final String HAS_CLICKED_INVITED_FRIEND = "has_clicked_invited_friend_to_get_credit";
    private static final String HAS_USER_GOT_FREE_CREDIT = "has_user_got_free_credit";
    private static final String FREE_CREDIT_ONE_PUSH_TIME = "free_credit_one_push_trigger_time";
    private static final String FREE_CREDIT_TWO_PUSH_TIME = "free_credit_two_push_trigger_time";
    private static final String FREE_CREDIT_FOUR_PUSH_TIME = "free_credit_four_push_trigger_time";
    private static final String FREE_CREDIT_FIVE_PUSH_TIME = "free_credit_five_push_trigger_time";
    private static final String PENDING_CREDIT_REASON = "pending_credit_reason";
    private static final String TEST_SELECTED_COUNTRY_CODE = "user_wakeup_test_selected_country_code";

    /**
     * Fetched anew on each call, so every accessor depends on SPUtils having been initialised.
     */
    private static SharedPreferences sp() {
        return SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
    }

    /**
     * Makes the store usable when a receiver runs before the application set it up.
     */
    public static void init(Context context) {
        // Only initialises when SPUtils is not yet set up; otherwise the existing setup is kept.
        if (!SPUtils.isInitialized()) {
            SPUtils.init(context);
        }
    }

    /**
     * Every flag reads false until it has been written, so a fresh file shows no push fired and no
     * action taken.
     */
    private static boolean get(String key) {
        return sp().getBoolean(key, false);
    }

    private static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the time of the call in milliseconds, overwriting any earlier one under that key.
     */
    private static void setNow(String key) {
        sp().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static boolean hasFirstDayPushTriggeredBefore() {
        return get(HAS_FIRST_DAY_PUSH_TRIGGERED);
    }

    public static void setHasFirstDayPushTriggeredBefore(boolean value) {
        set(HAS_FIRST_DAY_PUSH_TRIGGERED, value);
    }

    public static boolean hasSecondDayPushTriggeredBefore() {
        return get(HAS_SECOND_DAY_PUSH_TRIGGERED);
    }

    public static void setHasSecondDayPushTriggeredBefore(boolean value) {
        set(HAS_SECOND_DAY_PUSH_TRIGGERED, value);
    }

    public static boolean hasThirdDayPushTriggeredBefore() {
        return get(HAS_THIRD_DAY_PUSH_TRIGGERED);
    }

    public static void setHasThirdDayPushTriggeredBefore(boolean value) {
        set(HAS_THIRD_DAY_PUSH_TRIGGERED, value);
    }

    public static boolean hasOneWeekPushTriggeredBefore() {
        return get(HAS_ONE_WEEK_PUSH_TRIGGERED);
    }

    /**
     * Unlike the day flags, this one can only be set to true, never cleared through this class.
     */
    public static void setHasOneWeekPushTriggeredBefore() {
        set(HAS_ONE_WEEK_PUSH_TRIGGERED, true);
    }

    public static boolean hasMadeCall() {
        return get(HAS_MADE_CALL);
    }

    public static void setHasMadeCall(boolean value) {
        set(HAS_MADE_CALL, value);
    }

    public static boolean hasMadePstnCall() {
        return get(HAS_MADE_PSTN_CALL);
    }

    public static void setHasMadePstnCall(boolean value) {
        set(HAS_MADE_PSTN_CALL, value);
    }

    public static boolean hasSentSmsMsg() {
        return get(HAS_SENT_SMS_MSG);
    }

    public static void setHasSentSmsMsg(boolean value) {
        set(HAS_SENT_SMS_MSG, value);
    }

    public static boolean hasConsumeCredits() {
        return get(HAS_CONSUME_CREDITS);
    }

    /**
     * The first time credits are consumed also keeps that moment (getConsumeCreditsTime).
     */
    public static void setHasConsumeCredits(boolean value) {
        // The old flag must be read before it is overwritten below, because only a change from
        // false to true records the time. Example: true at t1 records t1, and true again at t2
        // keeps t1. After a false call, true at t3 records t3.
        if (value && !hasConsumeCredits()) {
            setNow(CONSUME_CREDITS_TIME);
        }
        set(HAS_CONSUME_CREDITS, value);
    }

    public static long getConsumeCreditsTime() {
        // 0 when credits were never consumed.
        return sp().getLong(CONSUME_CREDITS_TIME, 0);
    }

    public static boolean hasClickedWatchVideo() {
        return get(HAS_CLICKED_WATCH_VIDEO);
    }

    public static void setHasClickedWatchVideo(boolean value) {
        set(HAS_CLICKED_WATCH_VIDEO, value);
    }

    public static boolean hasClickedCompletedOffer() {
        return get(HAS_CLICKED_COMPLETED_OFFER);
    }

    public static boolean hasClickedInvitedFriendToGetCredit() {
        return get(HAS_CLICKED_INVITED_FRIEND);
    }

    public static boolean hasUserGotFreeCredit() {
        return get(HAS_USER_GOT_FREE_CREDIT);
    }

    public static void setHasUserGotFreeCredit() {
        set(HAS_USER_GOT_FREE_CREDIT, true);
    }

    public static void setFreeCreditForOnePushTriggerTime() {
        setNow(FREE_CREDIT_ONE_PUSH_TIME);
    }

    public static void setFreeCreditForTwoPushTriggerTime() {
        setNow(FREE_CREDIT_TWO_PUSH_TIME);
    }

    public static void setFreeCreditForFourPushTriggerTime() {
        setNow(FREE_CREDIT_FOUR_PUSH_TIME);
    }

    public static void setFreeCreditForFivePushTriggerTime() {
        setNow(FREE_CREDIT_FIVE_PUSH_TIME);
    }

    public static long getFreeCreditForFivePushTriggerTime() {
        return sp().getLong(FREE_CREDIT_FIVE_PUSH_TIME, 0);
    }

    public static int getUserWakeupTestSelectedCountryCode() {
        // 0 when no test country has been chosen.
        return sp().getInt(TEST_SELECTED_COUNTRY_CODE, 0);
    }

    public static void setUserWakeupTestSelectedCountryCode(int countryCode) {
        sp().edit().putInt(TEST_SELECTED_COUNTRY_CODE, countryCode).apply();
    }

    /**
     * A push promised a credit for reason: it is kept until handed out.
     */
    public static void getCreditForWakeUp(String reason) {
        // Overwrites any reason still pending, so only the latest promise is kept. It is stored
        // before the hand-out attempt, so it survives if the app is in the background.
        sp().edit().putString(PENDING_CREDIT_REASON, reason).apply();
        getCreditForWakeUp();
    }

    /**
     * Hands out the pending wake-up credit, once, while the app is in the foreground.
     */
    public static void getCreditForWakeUp() {
        String reason = sp().getString(PENDING_CREDIT_REASON, "");
        // An empty reason means nothing is pending. In the background the reason stays stored, and
        // a later call retries.
        if (TextUtils.isEmpty(reason) || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        TZLog.i(TAG, "getCreditForWakeUp reason=" + reason);
        // The reason is removed before the flag is set, so one promise is not handed out twice.
        sp().edit().remove(PENDING_CREDIT_REASON).apply();
        setHasUserGotFreeCredit();
    }

    /**
     * When the first-day push has fired and the second-day one not yet, the next daily alarm is set.
     */
    public static void checkLocalPushForSecondDay() {
        if (hasFirstDayPushTriggeredBefore() && !hasSecondDayPushTriggeredBefore()) {
            // Example: first-day true and second-day false updates the alarm. Both true, or
            // first-day false, does nothing.
            UserWakeUpPushManager.updateAlarm(DTApplication.getInstance());
        }
    }
}
