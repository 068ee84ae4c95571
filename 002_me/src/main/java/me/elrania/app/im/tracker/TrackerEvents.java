/*
 * Holds only String constants and cannot be instantiated; callers read the fields statically and,
 * for the format and prefix names, build the final event name where they use it.
 */
package me.elrania.app.im.tracker;

/**
 * Event names of the wallet and points pages. The *_FORMAT names take the values put in with
 * String.format; the *_PAGE / *_PREFIX names are followed by a page type.
 */
public final class TrackerEvents {

    /**
     * Takes two %s values in order, e.g. String.format(BANNER_CLICK_FORMAT, "home", "1") gives
     * "banner_click_home_1"; passing fewer than two values makes String.format throw.
     */
    public static final String BANNER_CLICK_FORMAT = "banner_click_%s_%s";
    public static final String BANNER_CONTACT_US = "banner_contact_us";
    public static final String BANNER_LINK = "banner_link";
    public static final String BANNER_POINT_TASKS = "banner_point_tasks";
    public static final String BANNER_RIGHTS = "banner_rights";
    public static final String BANNER_TELEGRAM = "banner_telegram";
    public static final String BANNER_WITHDRAW = "banner_withdraw";
    public static final String EXCHANGE_CLICK = "exchange_click";
    public static final String GREENHAND_GUIDE_CLICK = "greenhand_guide_click";
    public static final String INVITE = "invite";
    public static final String NEWBIE_GUIDE_OPEN = "newbie_guide_open";
    public static final String NEWBIE_WEEK_POINT = "newbie_week_point";
    public static final String POINT_ACTIVE_SUCCESS = "point_active_success";
    public static final String POINT_LIST_CLICK = "point_list_click";
    public static final String POINT_TASK_BIND_EMAIL = "point_task_bind_email";
    public static final String POINT_TASK_BIND_PHONE = "point_task_bind_phone";
    public static final String POINT_TASK_BIND_PHONE_AND_EMAIL = "point_task_bind_phone_and_email";
    /**
     * Its value starts with the value of POINT_TASK_FORWARD_PREFIX, so any name built from it,
     * e.g. "point_task_forward_page_" plus "home", also starts with that prefix.
     */
    public static final String POINT_TASK_FORWARD_PAGE = "point_task_forward_page_";
    /**
     * Ends with an underscore, so the page type is appended directly: "point_task_forward_" +
     * "home" gives "point_task_forward_home".
     */
    public static final String POINT_TASK_FORWARD_PREFIX = "point_task_forward_";
    public static final String POINT_TASK_LINK_EMAIL = "point_task_link_email";
    public static final String POINT_TASK_LINK_PHONE = "point_task_link_phone";
    public static final String POINT_TASK_LINK_PHONE_AND_EMAIL = "point_task_link_phone_and_email";
    public static final String RIGHTS_CLICK = "rights_click";
    /**
     * Takes one %s value; for the same value it differs from RIGHTS_RECEIVED_FORMAT only by the
     * "not_" part.
     */
    public static final String RIGHTS_NOT_RECEIVED_FORMAT = "rights_not_received_%s";
    public static final String RIGHTS_RECEIVED_FORMAT = "rights_received_%s";
    public static final String TASK_CLICK = "task_click";
    public static final String UPDATE_DIALOG_CLICK = "update_dialog_click";
    public static final String UPDATE_DIALOG_SHOW = "update_dialog_show";
    public static final String WALLET_INVITE_COUNT_CLICK = "wallet_invite_count_click";
    public static final String WALLET_INVITE_REMIND_CLICK = "wallet_invite_remind_click";
    public static final String WEEK_POINT = "week_point";

    private TrackerEvents() {
    }
}
