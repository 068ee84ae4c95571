package app.client.core.im.lottery.event;

/**
 * Posted on the EventBus when the lottery screen closes.
 */
public class LotteryCloseEvent {
}
