/*
 * Each add method passes a fixed name to event, which sends it to EventTracker under the "session"
 * category only after startRecording has set the shared static flag. Marks made before that are
 * dropped, not queued. No member here sets the flag back to false, so once started, every later
 * mark is sent.
 */
package me.elrania.app.im.util;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Marks in the user's session where the user went (screens entered, invites, shares, calls).
 * Marks are kept once the session recording was started.
 */
public class AppSeeUtil {

    /**
     * Static, so one flag is shared by every caller in the process; isAppseeStarted reports it.
     */
    private static boolean started;

    public static void startRecording() {
        started = true;
    }

    public static boolean isAppseeStarted() {
        return started;
    }

    /**
     * The only path to EventTracker; the category is always "session" and the name is the action,
     * e.g. addEnterCheckin sends ("session", "enter_checkin").
     */
    private static void event(String name) {
        if (started) {
            EventTracker.getInstance().trackEvent("session", name);
        }
    }

    /**
     * Some names end in "_event" and others do not, e.g. "enter_checkin"; each string is sent
     * exactly as written.
     */
    public static void addBossPushDialogShowEvent() {
        event("boss_push_dialog_show_event");
    }

    public static void addEnterCheckin() {
        event("enter_checkin");
    }

    public static void addEnterFeedback() {
        event("enter_feedback");
    }

    public static void addEnterLottery() {
        event("enter_lottery");
    }

    public static void addEnterPointInviteCodeVerifyPageEvent() {
        event("enter_point_invite_code_verify_page_event");
    }

    public static void addEnterPortoutCard() {
        event("enter_portout_card");
    }

    public static void addEnterPrivateNumberBuyCard() {
        event("enter_private_number_buy_card");
    }

    public static void addEnterPurchase() {
        event("enter_purchase");
    }

    public static void addFreeCallPolicy() {
        event("free_call_policy");
    }

    public static void addGetFreePhone() {
        event("get_free_phone");
    }

    public static void addInviteCheckInEvent() {
        event("invite_check_in_event");
    }

    public static void addInviteEmailEvent() {
        event("invite_email_event");
    }

    public static void addInviteNoCreditEvent() {
        event("invite_no_credit_event");
    }

    /**
     * The name sent keeps an underscore between each letter, "invite_s_m_s_event", so matching it
     * elsewhere needs this exact spelling.
     */
    public static void addInviteSMSEvent() {
        event("invite_s_m_s_event");
    }

    public static void addInviteWechatEvent() {
        event("invite_wechat_event");
    }

    public static void addInviteWhatsappEvent() {
        event("invite_whatsapp_event");
    }

    public static void addInviteWithCreditEvent() {
        event("invite_with_credit_event");
    }

    public static void addMessageChatGroupEvent() {
        event("message_chat_group_event");
    }

    public static void addMessageChatSingleEvent() {
        event("message_chat_single_event");
    }

    public static void addMessageManageEvent() {
        event("message_manage_event");
    }

    public static void addMessageSecretaryEvent() {
        event("message_secretary_event");
    }

    public static void addMessageTipsEvent() {
        event("message_tips_event");
    }

    public static void addPhoneNumberManageEvent() {
        event("phone_number_manage_event");
    }

    public static void addPhoneNumberSearchEvent() {
        event("phone_number_search_event");
    }

    public static void addProfileEditEvent() {
        event("profile_edit_event");
    }

    /**
     * Like the SMS mark, sent as "share_q_q_event" with an underscore between the letters.
     */
    public static void addShareQQEvent() {
        event("share_q_q_event");
    }

    public static void addShareTwitterEvent() {
        event("share_twitter_event");
    }

    public static void addShareWeiboEvent() {
        event("share_weibo_event");
    }

    public static void addStartCheapCallEvent() {
        event("start_cheap_call_event");
    }

    /**
     * Like every mark here, does nothing when called before startRecording.
     */
    public static void addStartFreeCallEvent() {
        event("start_free_call_event");
    }
}
