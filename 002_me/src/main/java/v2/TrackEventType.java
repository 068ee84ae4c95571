/*
 * Holds string keys for group-join events in the lottery flow, split by whether the prompt was
 * shown or clicked and whether it came after a purchase or a win.
 */
package v2;

/**
 * Types of the tracked lottery events.
 */
public final class TrackEventType {

    public static final String LOTTERY_CLICK_JOIN_GROUP_AFTER_BUY = "lottery_click_join_group_after_buy";
    public static final String LOTTERY_CLICK_JOIN_GROUP_AFTER_WIN = "lottery_click_join_group_after_win";
    public static final String LOTTERY_SHOW_JOIN_GROUP_AFTER_BUY = "lottery_show_join_group_after_buy";
    public static final String LOTTERY_SHOW_JOIN_GROUP_AFTER_WIN = "lottery_show_join_group_after_win";

    /**
     * The private constructor leaves the class usable only through its static constants.
     */
    private TrackEventType() {
    }
}
