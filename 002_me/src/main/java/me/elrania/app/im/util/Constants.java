/*
 * Shared string keys: the actions that the app's broadcasts and alarms are sent and matched by,
 * and one intent extra name. Sender and receiver must use the same constant, so changing a value
 * stops any receiver or alarm that was registered under the old value from matching.
 */
package me.elrania.app.im.util;

/**
 * Actions of the app's broadcasts and alarms, and names of intent extras.
 */
public final class Constants {

    /**
     * The action values carry the app's package name as a prefix, which keeps them apart from
     * actions used by other apps.
     */
    public static final String ACTION_CLOSE_CHOOSE_NUMBER = "me.elrania.app.im.action_close_choose_number";
    public static final String ACTION_CLOSE_PRIVATE_PHONE_PAGES = "me.elrania.app.im.action_close_private_phone_pages";
    public static final String ACTION_FINISH_APPLY_PHONE = "me.elrania.app.im.action_finish_apply_phone";
    public static final String ACTION_GROUP_MEMBERS_CHANGED = "me.elrania.app.im.action_group_members_changed";
    public static final String ACTION_INVITE_USER_JOINED = "me.elrania.app.im.action_invite_user_joined";
    public static final String ACTION_STICKY_ON_TOP_CHANGED = "me.elrania.app.im.action_sticky_on_top_changed";
    public static final String ALARM_FREE_ONE_MONTH = "me.elrania.app.im.alarm_free_one_month";
    public static final String ALARM_IN_TWO_WEEK = "me.elrania.app.im.alarm_in_two_week";
    public static final String ALARM_OUT_TWO_WEEK = "me.elrania.app.im.alarm_out_two_week";
    public static final String ALARM_PREMIUM_TOLLFREE = "me.elrania.app.im.alarm_premium_tollfree";
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private Constants() {
    }
}
