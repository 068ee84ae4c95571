package me.elrania.app.im.game.events;

/**
 * Posted when the offer a lottery prize asked for is finished; the prize of that round can be
 * received.
 */
public class GameOfferFinishEvent {

    public long lotteryID;
}
