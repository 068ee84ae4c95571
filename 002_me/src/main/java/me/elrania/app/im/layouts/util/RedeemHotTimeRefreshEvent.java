package me.elrania.app.im.layouts.util;

/**
 * Posted on the EventBus when a push has stored a new redeem dot time window; the "more" page
 * redraws its dot.
 */
public class RedeemHotTimeRefreshEvent {
}
