/*
 * Holds the action strings of trace events. Each value is its constant's name in lower case, and
 * the names that take a value end in [%s]. The constants are compile-time String constants, so the
 * Java compiler copies their text into the classes that use them. A changed value therefore only
 * reaches classes that are compiled again. The class only holds constants.
 */
package v2;

/**
 * Action names of the trace events (the trail of what a user did on a screen). A name with [%s] takes its values through String.format.
 */
public final class ChatTraceHelper {

    /**
     * String.format(AD_BUY_GUIDE_AD_REMOVE_CLICK, "x") gives "ad_buy_guide_ad_remove_click[x]".
     * Calling format with no argument throws MissingFormatArgumentException, so every [%s] name
     * must get a value.
     */
    public static final String AD_BUY_GUIDE_AD_REMOVE_CLICK = "ad_buy_guide_ad_remove_click[%s]";
    public static final String AD_BUY_GUIDE_BANNER_MESSAGE_CLICK = "ad_buy_guide_banner_message_click";
    public static final String BACK_TO_CREDIT = "back_to_credit";
    public static final String CALLING_LOW_BALANCE_DIALOG_CLICK_GET_CREDITS = "calling_low_balance_dialog_click_get_credits";
    public static final String CALLING_LOW_BALANCE_DIALOG_SHOW = "calling_low_balance_dialog_show";
    public static final String CALL_LOW_BALANCE_POP_CLICK_GET_CREDITS = "call_low_balance_pop_click_get_credits";
    public static final String CALL_LOW_BALANCE_POP_SHOW = "call_low_balance_pop_show";
    public static final String CHECKIN_INVITE_SHARE_SHOW = "checkin_invite_share_show";
    public static final String CONNECT_NUMBER_HAS_NUM = "connect_number_has_num";
    public static final String CONNECT_NUMBER_NO_NUM = "connect_number_no_num";
    public static final String COUNTRY_USE_CREDIT = "country_use_credit";
    public static final String CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH_CLICK = "credits_low_balance_reminder_local_push_click";
    public static final String CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH_SHOW = "credits_low_balance_reminder_local_push_show";
    public static final String H5_GAME_ITEM_CLICK = "h5_game_item_click";
    /**
     * The three dialog names share one pattern. Passing the same argument to each, e.g. "a", gives
     * "invite_by_phone_dialog_cancel[a]", "..._continue[a]" and "..._show[a]", which can then be
     * matched to each other.
     */
    public static final String INVITE_BY_PHONE_DIALOG_CANCEL = "invite_by_phone_dialog_cancel[%s]";
    public static final String INVITE_BY_PHONE_DIALOG_CONTINUE = "invite_by_phone_dialog_continue[%s]";
    public static final String INVITE_BY_PHONE_DIALOG_SHOW = "invite_by_phone_dialog_show[%s]";
    /**
     * %s prints a number in its decimal form, so formatting with 3 gives
     * "invite_by_phone_invite_count[3]".
     */
    public static final String INVITE_BY_PHONE_INVITE_COUNT = "invite_by_phone_invite_count[%s]";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_CLAIM = "lottery_entity_prize_page_claim";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_CLICK_SUPPORT_CLAIM = "lottery_entity_prize_page_click_support_claim";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_CLICK_SUPPORT_WAITING = "lottery_entity_prize_page_click_support_waiting";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_HAS_SENT = "lottery_entity_prize_page_has_sent";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_SHOW_SUPPORT_CLAIM = "lottery_entity_prize_page_show_support_claim";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_SHOW_SUPPORT_WAITING = "lottery_entity_prize_page_show_support_waiting";
    public static final String LOTTERY_ENTITY_PRIZE_PAGE_WAITING = "lottery_entity_prize_page_waiting";
    public static final String LOTTERY_ENTITY_REWARD_SHARE = "lottery_entity_reward_share";
    public static final String LOTTERY_PRIZE_COMMENT_CLICK = "lottery_prize_comment_click";
    public static final String LOTTERY_PRIZE_COMMENT_SHOWED = "lottery_prize_comment_showed";
    /**
     * Names with no placeholder are used as they are. Passing one through String.format leaves it
     * unchanged, since it holds no % sign.
     */
    public static final String PAYMENT_CANCEL = "payment_cancel";
    public static final String PAYMENT_EMPTY = "payment_empty";
    public static final String PAYMENT_PARAM_INVALID = "payment_param_invalid";
    public static final String PAYMENT_TYPE_SHOW = "payment_type_show";
    public static final String PAY_CREDIT = "pay_credit";
    public static final String PAY_GOOGLE_PAY = "pay_google_pay";
    public static final String POINT_CLICK_ENTRANCE = "point_click_entrance";
    public static final String POINT_SHOW_ENTRANCE = "point_show_entrance";
    /**
     * Some of these Java names mix lower case in, but the string values are all lower case like
     * the rest, so the text sent does not depend on how the constant is spelled in code.
     */
    public static final String POINT_WALLET_click_skip = "point_wallet_click_skip";
    public static final String POINT_WALLET_click_submit = "point_wallet_click_submit";
    public static final String POINT_WALLET_purchase_credits_product = "point_wallet_purchase_credits_product";
    public static final String POINT_WALLET_verify_failed = "point_wallet_verify_failed";
    public static final String POINT_WALLET_verify_success = "point_wallet_verify_success";
    /**
     * %s prints a null argument as the text "null", so formatting with null gives
     * "private_number_type[null]".
     */
    public static final String PRIVATE_NUMBER_TYPE = "private_number_type[%s]";
    /**
     * The argument is put in as it is, with nothing escaped, so formatting with "abc" gives
     * "product_id[abc]".
     */
    public static final String PRODUCT_ID = "product_id[%s]";
    public static final String PURCHASE_SHOW_PAYMENT_DIALOG = "purchase_show_payment_dialog";
    /**
     * Only the fail name takes a value. The matching success name on the next line is sent without
     * formatting.
     */
    public static final String REQUEST_CONSENT_DEACTIVE_FAIL = "request_consent_deactive_fail[%s]";
    public static final String REQUEST_CONSENT_DEACTIVE_SUCCESS = "request_consent_deactive_success";
    public static final String REQUEST_CONSENT_PRIVACY_POLICY_CANCEL = "request_consent_privacy_policy_cancel";
    public static final String REQUEST_CONSENT_PRIVACY_POLICY_CLEAN = "request_consent_privacy_policy_clean";
    public static final String REQUEST_CONSENT_PRIVACY_POLICY_OK = "request_consent_privacy_policy_ok";
    public static final String REQUEST_CONSENT_PRIVACY_POLICY_PP = "request_consent_privacy_policy_pp";
    public static final String REQUEST_CONSENT_PRIVACY_POLICY_REJECT = "request_consent_privacy_policy_reject";
    public static final String SUPPORT_INVITE_ENTER = "support_invite_enter";
    public static final String SUPPORT_INVITE_FORWARD_BONUS = "support_invite_forward_bonus";
    public static final String SUPPORT_INVITE_FORWARD_BONUS_CANCEL = "support_invite_forward_bonus_cancel";
    /**
     * %s prints a Boolean as "true" or "false", so formatting with true gives
     * "support_invite_is_contact_friend[true]".
     */
    public static final String SUPPORT_INVITE_IS_CONTACT_FRIEND = "support_invite_is_contact_friend[%s]";
    public static final String SUPPORT_INVITE_STEP_CLOSE = "support_invite_step_close";
    public static final String SUPPORT_INVITE_STEP_HELP = "support_invite_step_help";
    public static final String TOP_PROJECT_GET_CREDIT_DIALOG_CLICK = "top_project_get_credit_dialog_click";
    public static final String TOP_PROJECT_GET_CREDIT_DIALOG_CLOSE = "top_project_get_credit_dialog_close";
    public static final String TOP_PROJECT_GET_CREDIT_DIALOG_SHOW = "top_project_get_credit_dialog_show";
    public static final String TOP_PROJECT_GET_CREDIT_ITEM_CLICK = "top_project_get_credit_item_click";
    public static final String TOP_PROJECT_TELEGRAM_BONUS = "top_project_telegram_bonus";
    public static final String TOP_PROJECT_TELEGRAM_CLICK = "top_project_telegram_click";
    public static final String TOP_PROJECT_TELEGRAM_DIALOG_CLICK_AGAIN = "top_project_telegram_dialog_click_again";
    public static final String TOP_PROJECT_TELEGRAM_DIALOG_GAVE_UP = "top_project_telegram_dialog_gave_up";
    public static final String TOP_PROJECT_TWITTER_BONUS = "top_project_twitter_bonus";
    public static final String TOP_PROJECT_TWITTER_CLICK = "top_project_twitter_click";
    public static final String TOP_PROJECT_TWITTER_DIALOG_CLICK_AGAIN = "top_project_twitter_dialog_click_again";
    public static final String TOP_PROJECT_TWITTER_DIALOG_GAVE_UP = "top_project_twitter_dialog_gave_up";
    public static final String TOP_PROJECT_WEB_VIEW_BONUS = "top_project_web_view_bonus";
    public static final String TOP_PROJECT_WEB_VIEW_QUIT = "top_project_web_view_quit";
    public static final String TWITTER_FOLLOW = "twitter_follow";

    /**
     * The private constructor keeps the class from being created, so the constants are only used
     * through the class name.
     */
    private ChatTraceHelper() {
    }
}
