/*
 * String constants for lottery screen actions: a show and a join action for the purchased group
 * invite and for the win group invite.
 */
package app.analytics.sdk.core.tracker;

/**
 * Actions tracked on the lottery screens.
 */
public final class LotteryOptEvents {

    public static final String PURCHASED_GROUP_INVITE_JOIN = "purchased_group_invite_join";
    public static final String PURCHASED_GROUP_INVITE_SHOW = "purchased_group_invite_show";
    public static final String WIN_GROUP_INVITE_JOIN = "win_group_invite_join";
    public static final String WIN_GROUP_INVITE_SHOW = "win_group_invite_show";

    /**
     * Private, so the class only holds constants.
     */
    private LotteryOptEvents() {
    }
}
