/*
 * Decides which local "wake up" notification, if any, to show a user, based on days since first
 * login, flags kept by SharedPreferencesUtilUserWakeUp, country, private number ownership and
 * earlier credit activity. onReceive defers the work until the app core is loaded, then
 * doOnReceive refreshes mCanShowPush, optionally runs the first-day check, always runs the
 * later-day and inactivity check, and finally reschedules the alarm. Most branches set their
 * "triggered" flag before notifying so the same push is not repeated on later broadcasts. Both
 * notification builders wrap a back stack in a PendingIntent whose target activity receives the
 * push type number under NOTIFICATION_TYPE.
 */
package me.elrania.app.im.userwakeup;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;
import java.util.Random;

import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.LocalPushSubKt;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UserTagManager;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.newuserguide.NewUserGuideTracker;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.VoicemailMgr;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Shown pushes are told apart by their push type number (0 to 23 in the calls below), which the
 * opened activity reads from the NOTIFICATION_TYPE extra.
 */
public class UserWakeUpPushReceiver extends BroadcastReceiver {
    private static final String TAG = "UserWakeUpPushReceiver";
    /**
     * Intent extra key holding the push type number that was passed as notificationReqCode, so the
     * launched activity can tell which push opened it.
     */
    public static final String NOTIFICATION_TYPE = "NotificationType";
    /**
     * Intent extra key for which of the three US "has call" texts was shown; the value comes from
     * random.nextInt(3), so it is 0, 1 or 2.
     */
    public static final String US_USER_HAS_CALL_NOTIFICATION_TEXT_INDEX = "text_index";
    /**
     * Used only to pick the text index for the US "has call" first-day push.
     */
    private Random random = new Random();
    /**
     * Refreshed at the start of every doOnReceive and read by both checks; it gates several
     * branches but not all, e.g. the first-day friends push and the second-day branch ignore it.
     */
    private boolean mCanShowPush;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The decision needs loaded core data such as contacts, numbers and config, so it runs
        // only after the core is loaded and on the main thread; the final context is captured for
        // that later run.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                doOnReceive(context);
            }
        });
    }

    /**
     * The order matters: mCanShowPush and the preference init must happen before either check
     * reads them, and the alarm is updated last, after both checks have written their flags. On
     * day zero both checks can run in the same broadcast.
     */
    private void doOnReceive(Context context) {

        mCanShowPush = UserTagManager.INSTANCE.getShowWakeupPush();
        TZLog.i(TAG, "mCanShowPush = " + mCanShowPush);

        // Must precede every SharedPreferencesUtilUserWakeUp call below, all of which read or
        // write its stored flags.
        SharedPreferencesUtilUserWakeUp.init(context);

        //local push for first day
        if (AppConfig.getInstance().getAppCommonConfig().enableFirstDayUserWakeUp == 1) {
            // The first-day flow runs only when the remote common config sets
            // enableFirstDayUserWakeUp to exactly 1; any other value skips it.
            checkLocalPushForFirstDay(context);
        }

        //local push
        checkForLocalPush(context);

        //update UserWakeUp alarm
        UserWakeUpPushManager.updateAlarm(context);
    }

    /**
     * Joins the names of up to three Elrania contacts with ", ", for example "Ann, Bob, Cy". It
     * skips entries without positive ids and the user's own id. Returns null when the list is null
     * and "" when no contact qualifies; the caller treats both as having no friends.
     */
    private String getElraniaContactNameStr() {
        ArrayList<ContactListItemModel> contactList = ContactDataMgr.getInstance().getElraniaContactList();
        if (contactList == null) {
            return null;
        }

        String contactNameStr = "";

        int count = 0;
        for (ContactListItemModel item : contactList) {
            // Entries without a positive Elrania id or user id, and the user's own entry, are
            // skipped and do not count toward the limit of three.
            if (item.getElraniaId() <= 0 || item.getUserId() <= 0 || (item.getUserId() == DtAppInfo.getInstance().getMyUserIdAsLong())) {
                continue;
            }

            // The separator goes before the second and third names only, so the result never
            // starts or ends with ", ".
            if (count == 1 || count == 2) {
                contactNameStr += ", ";
            }

            contactNameStr += item.getContactName();
            count++;

            // The count is checked after it is incremented, so the loop stops once the third name
            // has been added.
            if (count == 3) {
                break;
            }
        }

        TZLog.i(TAG, "contactNameStr = " + contactNameStr);

        return contactNameStr;
    }

    /**
     * Runs only on day zero and only until some branch sets the first-day flag. Priority is:
     * contacts on Elrania, then the earn-credits guide push, then US users with a private number,
     * then checkIfConsumeCredits. Each branch that notifies sets the flag first, so later
     * broadcasts return at the first check.
     */
    private void checkLocalPushForFirstDay(final Context context) {
        long currentTime = System.currentTimeMillis();
        // Number of days between the stored first login time and now; any value above 0 means day
        // zero is over and no first-day push is sent.
        int timeGapDay = ToolsForTime.getGapCount(SharedPreferencesUtil.getNewUserFirstLoginTime(), currentTime);

        TZLog.i(TAG, "timeGap = " + timeGapDay);

        if (timeGapDay > 0 || SharedPreferencesUtilUserWakeUp.hasFirstDayPushTriggeredBefore()) {
            return;
        }

        String contactNameStr = getElraniaContactNameStr();
        // isEmpty covers both the null and the "" results of getElraniaContactNameStr, so either
        // one falls through to the next branch.
        if (!TextUtils.isEmpty(contactNameStr)) { //have DT friends
            SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);
            createNotification(context,
                    UserWakeUpFirstDayTips.getWakeupDay0HaveFriendsTips(contactNameStr), "",
                    12, Resources.MAIN_ACTIVITY_CLAZZ);

            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_have_friends", "show", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "show", 0);
            return;
        }

        // Unlike the friends branch, this one also requires mCanShowPush; it shows push type 23
        // and also posts the same text as a secretary message.
        if (NewUserGuideManager.INSTANCE.canSendPushInBackground() && mCanShowPush) {
            SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);
            createNotification(context,
                    UserWakeUpFirstDayTips.getWakeupDay0EarnCreditsTips(),
                    "",
                    23,
                    Resources.MAIN_ACTIVITY_CLAZZ);

            NewUserGuideTracker.trackEarnCreditsAssistantSend();

            //send a secretary message
            DTMessage msg = UtilSecretary.createSecretaryMessage(1048649, UserWakeUpFirstDayTips.getWakeupDay0EarnCreditsTips());
            // The secretary message goes into the normal conversation flow, so the tip appears in
            // the inbox as well as in the notification.
            ConversationMgr.getInstance().handleMessage(msg);
            return;
        }

        //local push for US user who has number
        boolean isUserInUS = DtUtil.isUSUser();
        // A test country code of 1 makes the user be treated as a US user even when
        // DtUtil.isUSUser() is false.
        if ((SharedPreferencesUtilUserWakeUp.getUserWakeupTestSelectedCountryCode() == 1 || isUserInUS)
                && PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) { //if user is in US, and has number
            if (!SharedPreferencesUtilUserWakeUp.hasMadeCall()) { //if user has not made call yet
                ArrayList<PrivatePhoneItemOfMine> phoneNumberList = PrivatePhoneDataMgr.getInstance().getSortedPrivatePhoneList();
                // This guards get(0). If the list is empty nothing is shown and the flag stays
                // unset, so the check runs again on a later broadcast that day.
                if (phoneNumberList.size() > 0) {
                    SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);
                    createNotification(context,
                            UserWakeUpFirstDayTips.getWakeupDay0USUserNoCallTips(DtUtil.getFormatedPrivatePhoneNumber(phoneNumberList.get(0).getPhoneNumber())),
                            "", 13, Resources.MAIN_ACTIVITY_CLAZZ);

                    EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_us_user_no_call", "show", 0);
                    EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "show", 0);
                }
            } else {
                SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);

                // One random index picks the text, goes into the intent extra and is the event
                // value, so all three stay consistent for the same push.
                int textIndex = random.nextInt(3);

                createUSUserHasCallNotification(context,
                        UserWakeUpFirstDayTips.getWakeupDay0USUserHasCallTips(textIndex),
                        14, textIndex);

                EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_us_user_has_call", "show", textIndex);
                EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "show", 0);
            }
        } else {
            // Covers non-US users and US users without a private number.
            checkIfConsumeCredits(context);
        }

    }

    /**
     * Has two halves. Users who have consumed credits are steered to the first unfinished credit
     * task, filtered by country value type. Users who have not are shown push type 15 (country
     * code 1) or 16, with the text chosen by country code.
     */
    private void checkIfConsumeCredits(Context context) {
        if (ElraniaTipsUtil.getInstance().hasConsumeCredits()) {
            //must be day zero
            String default_countryIso = DtUtil.getAdCountryIso();
            TZLog.i(TAG, "default countryIso = " + default_countryIso);

            int testCountryCode = SharedPreferencesUtilUserWakeUp.getUserWakeupTestSelectedCountryCode();
            if (testCountryCode > 0) {
                // A positive test country code replaces the ad country ISO, so the country value
                // lookup below can be driven from test settings.
                default_countryIso = ToolsForCountryCode.GetIsoCodeForCountryCode(String.valueOf(testCountryCode));
                TZLog.i(TAG, "test countryIso = " + default_countryIso);
            }

            int countryValueType = AppConfig.getInstance().getCountryValueType(default_countryIso);

            // tracking
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_country_value", default_countryIso, countryValueType);

            // Country value type 1 never gets a first-day credit push, and the first-day flag
            // stays unset.
            if (countryValueType == 1) {
                return;
            }

            boolean hasLastCheckin = !TextUtils.isEmpty(SharedPreferencesUtil.getLastCheckinTime());
            boolean hasClickedWatchVideo = SharedPreferencesUtilUserWakeUp.hasClickedWatchVideo();
            boolean hasEnteredFeelingLucky = !TextUtils.isEmpty(SharedPreferencesUtil.getLastFeelingLuckyClickTime());
            // An offer wall entry count of -1 is read as never entered; any other value counts as
            // entered.
            boolean hasEnteredCompletedOffer = SharedPreferencesUtil.getEnterSuperOfferWallCount()!= -1;

            // Checked only after the activity flags are read and the tracking is sent, so the
            // country event is still logged when pushes are disabled.
            if (!mCanShowPush ) {
                TZLog.i(TAG, "don't show earn credits push on first day");
                return;
            }

            String tips = "";
            int pushType;
            String analyticsAction = "";
            Class clazz;

            // The first unfinished task wins: check-in (17), feeling lucky (18), watch video (19),
            // offer wall (20). Example: a user who checked in but never opened feeling lucky gets
            // type 18 pointing at GetCreditsActivity.
            if (!hasLastCheckin) {
                tips = UserWakeUpFirstDayTips.getWakeupDay0CheckinTips();
                pushType = 17;
                analyticsAction = "first_day_notify_checkin";
                clazz = CheckinActivity.class;
            } else if (!hasEnteredFeelingLucky) {
                tips = UserWakeUpFirstDayTips.getWakeupDay0FeelingluckyTips();
                pushType = 18;
                analyticsAction = "first_day_notify_feeling_lucky";
                clazz = GetCreditsActivity.class;
            } else if (!hasClickedWatchVideo) {
                //just test on high value countries
                if (countryValueType != 2) {
                    TZLog.i(TAG, "WatchVideo not high value country");
                    return;
                }

                tips = UserWakeUpFirstDayTips.getWakeupDay0WatchVideoTips();
                pushType = 19;
                analyticsAction = "first_day_notify_watch_video";
                clazz = GetCreditsActivity.class;
            } else if (!hasEnteredCompletedOffer) {
                //just test on high value countries
                if (countryValueType != 2) {
                    TZLog.i(TAG, "SOW not high value country");
                    return;
                }

                tips = UserWakeUpFirstDayTips.getWakeupDay0SOWTips();
                pushType = 20;
                analyticsAction = "first_day_notify_sow";
                clazz = GetCreditsActivity.class;
            } else {
                TZLog.i(TAG, "no need to notify");
                return;
            }

            // The flag is set only once a task has been picked; every early return above leaves it
            // unset, so the check repeats on later broadcasts that day.
            SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);

            // tracking
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "show", 0);

            createNotification(context, tips, "", pushType, clazz);
            EventTracker.getInstance().trackEvent("user_wake_up", analyticsAction, "show", 0);

            return;
        }

        // Here a test code of 0 means none and falls back to the ad country code, while the other
        // half of this method treats only positive values as a test code.
        int countryCode = SharedPreferencesUtilUserWakeUp.getUserWakeupTestSelectedCountryCode();
        if (countryCode == 0) {
            countryCode = DtUtil.getADCountryCode();
        }
        TZLog.i(TAG, "countryCode = " + countryCode);

        String tips = "";
        String analyticsAction = "";
        int pushType;

        // Country code 1 gets the US "get a number" text with type 15; all other codes share type
        // 16 and differ only in the text.
        if (countryCode == 1) {
            tips = UserWakeUpFirstDayTips.getWakeupDay0USUserGetNumberTips();
            pushType = 15;
            analyticsAction = "first_day_notify_us_user_no_consume_credit";
        } else {
            pushType = 16;
            analyticsAction = "first_day_notify_other_user_no_consume_credit";
            // Example: countryCode 91 picks the domestic call text, 971 the international call
            // text, 55 the free roam text, and any unlisted code such as 44 the main functions
            // text.
            switch (countryCode) {
                case 966:
                case 965:
                case 974:
                case 968:
                case 971:
                case 86:
                    tips = UserWakeUpFirstDayTips.getWakeupDay0EnjoyInternationalCallTips();
                    break;
                case 91:
                case 92:
                    tips = UserWakeUpFirstDayTips.getWakeupDay0EnjoyDomesticCallTips();
                    break;
                case 55:
                    tips = UserWakeUpFirstDayTips.getWakeupDay0FreeRoamCallTips();
                    break;
                default:
                    tips = UserWakeUpFirstDayTips.getWakeupDay0AppMainFuntionsTips();
            }
        }

        // This half sets the flag unconditionally, so reaching it always ends the first-day flow
        // for good.
        SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(true);

        Class clazz = Resources.MAIN_ACTIVITY_CLAZZ;
        createNotification(context, tips, "", pushType, clazz);

        // tracking
        EventTracker.getInstance().trackEvent("user_wake_up", analyticsAction, "show", 0);
        EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "show", 0);

    }


    /**
     * Builds a one-level stack that opens the main activity with push type and text index extras,
     * and shows the notification with an empty action text.
     */
    private void createUSUserHasCallNotification(Context context, String content, int notificationReqCode, int textIndex) {
        TaskStackBuilder stack = TaskStackBuilder.create(context);

        Intent intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
        intent.putExtra(NOTIFICATION_TYPE, notificationReqCode);
        intent.putExtra(US_USER_HAS_CALL_NOTIFICATION_TEXT_INDEX, textIndex);

        stack.addNextIntent(intent);

        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stack.getPendingIntent(
                        0,
                        Android12ToolsKt.getPendingIntentFlagsWithCancel()
                );

        ToolsForNotification.generateUserWakeLocalPush(context, content, "",
                resultPendingIntent);

    }

    /**
     * Chooses by day gap: day 1 runs once, day 2 runs once under extra conditions, and anything
     * else falls to the one-week and twenty-day inactivity pushes. Branches fill title, action,
     * pushType, analyticsAction and clazz, and one notification is built at the end. clazz
     * defaults to GetCreditsActivity unless a branch changes it.
     */
    private void checkForLocalPush(Context context) {
        long currentTime = System.currentTimeMillis();
        int timeGapDay = ToolsForTime.getGapCount(SharedPreferencesUtil.getNewUserFirstLoginTime(), currentTime);

        TZLog.i(TAG, "timeGap = " + timeGapDay);

        String title = null;
        String action = null;
        int pushType = 0;
        String analyticsAction = null;

        Class clazz = GetCreditsActivity.class;

        // The second-day flag is set before any branching, so this branch runs at most once even
        // when it returns early or shows nothing.
        if (timeGapDay == 1 && !SharedPreferencesUtilUserWakeUp.hasSecondDayPushTriggeredBefore()) { //check for the second day push
            SharedPreferencesUtilUserWakeUp.setHasSecondDayPushTriggeredBefore(true);

            final boolean hasPrivatePhoneNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
            if (hasPrivatePhoneNumber) {
                ArrayList<PrivatePhoneItemOfMine> items = PrivatePhoneDataMgr.getInstance().getSortedPrivatePhoneList();
                // Uses the last entry of the sorted private number list as the number that
                // "received" the sample voicemail and text.
                PrivatePhoneItemOfMine myNumber = items.get(items.size() - 1);

                DtSmsVoicemailMessage voicemail = MessageUtil.createUserWakeUpVoiceMailMsg(myNumber); //received call
                DtSmsTextMessage msg = MessageUtil.createUserWakeUpSmsTextMsg(myNumber, UserWakeUpFirstDayTips.getWakeupDay2ReceivedMessageTips()); //received msg
                // The default voicemail recording download starts before the message reaches the
                // conversation manager.
                VoicemailMgr.getInstance().downloadDefaultUserWakeUpRecord(voicemail);

                ConversationMgr.getInstance().handleMessage(voicemail);
                ConversationMgr.getInstance().handleMessage(msg);

                // Users with a number get the injected voicemail and text instead of a
                // notification; this return skips the notification at the end of the method.
                EventTracker.getInstance().trackEvent("user_wake_up", "second_day_has_call", "show", 0);

                return;
            }

            // Default button text for the second-day branches that do not set one.
            action = "";

            // Users who sent an SMS or made a PSTN call get a free credit push (type 1), with the
            // wording chosen by whether they have consumed credits.
            if (SharedPreferencesUtilUserWakeUp.hasSentSmsMsg() || SharedPreferencesUtilUserWakeUp.hasMadePstnCall()) { //has sent sms or made call
                if (ElraniaTipsUtil.getInstance().hasConsumeCredits()) {
                    title = context.getResources().getString(R.string.user_wake_up_push_get_free_credit);

                    // A non-empty remotely configured, language-specific text overrides the
                    // bundled string; the same override pattern is used for every title below.
                    String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_get_free_credit());
                    if (!TextUtils.isEmpty(remoteText)) {
                        title = remoteText;
                    }


                    // The format argument 1 is the credit count shown on the button; later pushes
                    // pass 2.
                    action = context.getResources().getString(R.string.user_wake_up_push_get_free_credit_btn_tip, 1);
                } else {
                    title = context.getResources().getString(R.string.user_wake_up_push_get_free_credit_without_consume_credit);

                    String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_get_free_credit_without_consume_credit());
                    if (!TextUtils.isEmpty(remoteText)) {
                        title = remoteText;
                    }
                }

                pushType = 1;
                // Stores when the one-credit push was triggered.
                SharedPreferencesUtilUserWakeUp.setFreeCreditForOnePushTriggerTime();

                analyticsAction = "first_day_made_pstn_call_or_sent_sms_triggered";

                // The wake-up credit is requested right away only when the app is in the
                // foreground at receive time.
                if (!DTApplication.getInstance().isAppInBackground()) {
                    SharedPreferencesUtilUserWakeUp.getCreditForWakeUp("first_day_has_made_pstn_call_or_sent_sms");
                }
            } else { // not made call yet
                analyticsAction = "first_day_do_nothing_triggered";

                //display basic introduction and link to elrania home page
                title = context.getResources().getString(R.string.user_wake_up_push_introduce_basic_features);

                String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_introduce_basic_features());
                if (!TextUtils.isEmpty(remoteText)) {
                    title = remoteText;
                }

                // Type 0 with the main activity as target makes createNotification put the push
                // type on the main activity intent itself.
                pushType = 0;

                clazz = Resources.MAIN_ACTIVITY_CLAZZ;
            }
        } else if (timeGapDay == 2 && !SharedPreferencesUtilUserWakeUp.hasThirdDayPushTriggeredBefore()
                && SharedPreferencesUtilUserWakeUp.hasMadePstnCall()
                && !DtAppInfo.getInstance().isUserEverIAP()
                && mCanShowPush) { //check for the third day push
            // Day 2 requires a PSTN call, no in-app purchase ever, and mCanShowPush. The flag is
            // set before the choice below, so it is spent even if no push results.
            SharedPreferencesUtilUserWakeUp.setHasThirdDayPushTriggeredBefore(true);

            // Users who have consumed credits but have not got the free credit get a two-credit
            // push (type 4); otherwise the completed offer push (type 5) comes next.
            if (!SharedPreferencesUtilUserWakeUp.hasUserGotFreeCredit() && ElraniaTipsUtil.getInstance().hasConsumeCredits()) { //has not got free credit yet
                pushType = 4;

                title = context.getResources().getString(R.string.user_wake_up_push_get_free_credit);

                String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_day3_push_get_free_credit());
                if (!TextUtils.isEmpty(remoteText)) {
                    title = remoteText;
                }

                action = context.getResources().getString(R.string.user_wake_up_push_get_free_credit_btn_tip, 2);

                SharedPreferencesUtilUserWakeUp.setFreeCreditForTwoPushTriggerTime();

                analyticsAction = "first_two_days_got_no_credits_triggered";

                if (!DTApplication.getInstance().isAppInBackground()) {
                    SharedPreferencesUtilUserWakeUp.getCreditForWakeUp("first_two_days_made_pstn_call_but_got_no_credits");
                }
            } else if (!SharedPreferencesUtilUserWakeUp.hasClickedCompletedOffer()) { //have not clicked on completed offer
                pushType = 5;

                title = context.getResources().getString(R.string.user_wake_up_push_complete_offer);

                String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_complete_offer());
                if (!TextUtils.isEmpty(remoteText)) {
                    title = remoteText;
                }

                action = context.getResources().getString(R.string.user_wake_up_push_complete_offer_btn_tip);

                analyticsAction = "first_two_days_got_free_credits_no_offer_triggered";
            } else { //has already clicked on completed offer
                // The while (true) only serves as a breakable block and runs at most once:
                // check-in (6), then feeling lucky (7), then watch video (8), then invite friends
                // (9), and the first unfinished task wins.
                while (true) {
                    // Here only a null time means "not done", whereas the first-day flow treats an
                    // empty string as not done too.
                    if (SharedPreferencesUtil.getLastCheckinTime() == null) {
                        pushType = 6;

                        title = context.getResources().getString(R.string.user_wake_up_push_checkin);

                        String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_checkin());
                        if (!TextUtils.isEmpty(remoteText)) {
                            title = remoteText;
                        }

                        action = context.getResources().getString(R.string.user_wake_up_push_checkin_btn_tip);
                        clazz = CheckinActivity.class;
                        analyticsAction = "first_two_days_got_free_credits_no_checkin_triggered";

                        break;
                    }

                    if (SharedPreferencesUtil.getLastFeelingLuckyClickTime() == null) {
                        pushType = 7;

                        title = context.getResources().getString(R.string.user_wake_up_push_feeling_lucky);

                        String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_feeling_lucky());
                        if (!TextUtils.isEmpty(remoteText)) {
                            title = remoteText;
                        }

                        action = context.getResources().getString(R.string.user_wake_up_push_feeling_lucky_btn_tip);
                        analyticsAction = "first_two_days_got_free_credits_no_feeling_lucky_triggered";

                        break;
                    }

                    if (!SharedPreferencesUtilUserWakeUp.hasClickedWatchVideo()) {
                        pushType = 8;

                        title = context.getResources().getString(R.string.user_wake_up_push_watch_video);

                        String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_watch_video());
                        if (!TextUtils.isEmpty(remoteText)) {
                            title = remoteText;
                        }

                        action = context.getResources().getString(R.string.user_wake_up_push_watch_video_btn_tip);
                        analyticsAction = "first_two_days_got_free_credits_no_video_triggered";

                        break;
                    }

                    if (!SharedPreferencesUtilUserWakeUp.hasClickedInvitedFriendToGetCredit()) { // not clicked on invite friends
                        pushType = 9;

                        title = context.getResources().getString(R.string.user_wake_up_push_invite_friends);

                        String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_invite_friends());
                        if (!TextUtils.isEmpty(remoteText)) {
                            title = remoteText;
                        }

                        action = context.getResources().getString(R.string.user_wake_up_push_invite_friends_btn);
                        // The invite push opens the invite credit activity instead of the default
                        // GetCreditsActivity.
                        clazz = InviteCreidtActivity.class;

                        analyticsAction = "first_two_days_got_free_credits_no_invite_triggered";

                        break;
                    }

                    // Reached when all four tasks are done; title stays null.
                    break;
                }

            }

            // title is null only when the offer was clicked and all four tasks are done, so
            // nothing is shown for day 2.
            if (title == null) { //all the others have done
                return;
            }
        } else {
            // Covers every other day gap, and also days 1 and 2 once their flags are set or their
            // conditions fail.
            boolean hasOneWeekPushTriggeredBefore = SharedPreferencesUtilUserWakeUp.hasOneWeekPushTriggeredBefore();
            // 604800000 ms is seven days. A last login time of 0 skips the push, and the stored
            // flag limits it to once.
            if (!hasOneWeekPushTriggeredBefore && DtAppInfo.getInstance().getLoginLastTime() != 0 && (currentTime - 604800000L >= DtAppInfo.getInstance().getLoginLastTime())
                    && mCanShowPush) { //not used Elrania for one week
                SharedPreferencesUtilUserWakeUp.setHasOneWeekPushTriggeredBefore();
                title = context.getResources().getString(R.string.user_wake_up_push_get_two_free_credits_and_bonus);

                String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_get_two_free_credits_and_bonus());
                if (!TextUtils.isEmpty(remoteText)) {
                    title = remoteText;
                }

                action = context.getResources().getString(R.string.user_wake_up_push_get_free_credit_btn_tip, 2);

                pushType = 10;

                SharedPreferencesUtilUserWakeUp.setFreeCreditForFourPushTriggerTime();

                analyticsAction = "first_time_one_week_not_used_triggered";

                if (!DTApplication.getInstance().isAppInBackground()) {
                    SharedPreferencesUtilUserWakeUp.getCreditForWakeUp("one_week_not_used");
                }
            } else if (DtAppInfo.getInstance().getLoginLastTime() != 0 && (currentTime - 1728000000L >= DtAppInfo.getInstance().getLoginLastTime())
                    && (currentTime - 1728000000L >= SharedPreferencesUtilUserWakeUp.getFreeCreditForFivePushTriggerTime())
                    && mCanShowPush) { //not used for twenty days

                title = context.getResources().getString(R.string.user_wake_up_push_get_two_free_credits_and_bonus);

                String remoteText = LocalPushSubKt.getLangContent(AppConfigClientHelper.INSTANCE.getLocalPushSub().getUser_wake_up_push_get_two_free_credits_and_bonus());
                if (!TextUtils.isEmpty(remoteText)) {
                    title = remoteText;
                }

                action = context.getResources().getString(R.string.user_wake_up_push_get_free_credit_btn_tip, 2);

                pushType = 11;

                // Storing the trigger time is what spaces repeats of this push at least twenty
                // days apart.
                SharedPreferencesUtilUserWakeUp.setFreeCreditForFivePushTriggerTime();

                analyticsAction = "twenty_days_not_used_triggered";

                if (!DTApplication.getInstance().isAppInBackground()) {
                    SharedPreferencesUtilUserWakeUp.getCreditForWakeUp("twenty_days_not_used");
                }

            } else {
                return;
            }
        }

        // Every path that reaches this point has already set both analyticsAction and title.
        if (analyticsAction != null) {
            createNotification(context, title, action, pushType, clazz);
            // The event label is null here, unlike the first-day events, which use "show".
            EventTracker.getInstance().trackEvent("user_wake_up", analyticsAction, null, 0);
        }
    }

    /**
     * Builds the back stack for a push. For the main activity it is a single intent carrying the
     * push type. Otherwise the main activity sits at the bottom without the extra and the target
     * sits on top with it. Check-in gets GetCreditsActivity in between, so for type 17 the stack
     * is main activity, GetCreditsActivity, then CheckinActivity.
     */
    private void createNotification(Context context, String content, String action, int notificationReqCode, Class clazz) {
        TaskStackBuilder stack = TaskStackBuilder.create(context);

        Intent mainIntet = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);

        // Compares Class objects by identity, which works because each class has a single Class
        // instance.
        if (clazz == Resources.MAIN_ACTIVITY_CLAZZ) {
            mainIntet.putExtra(NOTIFICATION_TYPE, notificationReqCode);
            stack.addNextIntent(mainIntet);
        } else { //other push
            stack.addNextIntent(mainIntet);

            if (clazz == CheckinActivity.class) {
                Intent activityIntent = new Intent(context, GetCreditsActivity.class);
                stack.addNextIntent(activityIntent);
            }

            Intent targetIntent = new Intent(context, clazz);
            targetIntent.putExtra(NOTIFICATION_TYPE, notificationReqCode);
            stack.addNextIntent(targetIntent);
        }

        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stack.getPendingIntent(
                        0,
                        Android12ToolsKt.getPendingIntentFlagsWithCancel()
                );

        // The action text may be "" (first-day pushes and several day-2 branches), while content
        // is the chosen tip or title.
        ToolsForNotification.generateUserWakeLocalPush(context, content, action,
                resultPendingIntent);
    }
}
