/*
 * Keeps one record per lottery round, found by round id in the SupportMgr list for this class and
 * added there on first use. Each static setter ignores a null round, gets the record through
 * getItem and writes one or a few fields. No call order is needed, because any setter creates the
 * record it needs. updateLottery copies the ticket count, run status and prize flags from the Game
 * in one step.
 */
package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

import java.util.List;

import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.support.manager.SupportMgr;

/**
 * One lottery round the user took part in, by round id: the page state the user reached, the
 * tickets and result, and when an offer was completed for it.
 */
public class GameSupport extends BaseSupport {

    @Expose
    private long lotteryId;
    @Expose
    private int state;
    @Expose
    private int totalCount;
    @Expose
    private String runStatus;
    @Expose
    private boolean isWinPrize;
    @Expose
    private boolean hasReceivedPrize;
    @Expose
    private boolean completeOfferDuringPurchase;
    @Expose
    private boolean completeOfferAfterPurchase;
    @Expose
    private boolean completeOfferBeforeWin;
    @Expose
    private boolean completeOfferAfterWin;

    /**
     * The record of the round, added when there is none yet.
     */
    private static GameSupport getItem(Game lottery) {
        // A null list means there are no records yet: the loop is skipped and a new record is
        // added.
        List<BaseSupport> list = SupportMgr.getInstance().getListByClass(GameSupport.class);
        if (list != null) {
            for (BaseSupport support : list) {
                // The first record with the same round id is returned, so a later record with that
                // id would never be reached.
                if (((GameSupport) support).lotteryId == lottery.getLotteryId()) {
                    return (GameSupport) support;
                }
            }
        }
        GameSupport item = new GameSupport();
        item.lotteryId = lottery.getLotteryId();
        // The record is registered before it is returned, so the next call for the same round
        // finds it instead of adding a second one.
        SupportMgr.getInstance().addItem(item);
        return item;
    }

    public static void setLotteryState(Game lottery, int state) {
        if (lottery == null) {
            return;
        }
        // Only the page state changes here; the counts, status and offer flags keep their values.
        getItem(lottery).state = state;
    }

    public static void updateLottery(Game lottery) {
        if (lottery == null) {
            return;
        }
        GameSupport item = getItem(lottery);
        // These are copies of the round's values at the time of this call; a later change to the
        // Game appears only after another call.
        item.totalCount = lottery.getTotalCount();
        item.runStatus = lottery.getRunStatus();
        item.isWinPrize = lottery.isWinPrize();
        item.hasReceivedPrize = lottery.isHasReceivedPrize();
    }

    public static void setCompleteOfferDuringPurchase(Game lottery, boolean complete) {
        if (lottery != null) {
            getItem(lottery).completeOfferDuringPurchase = complete;
        }
    }

    public static void setCompleteOfferAfterPurchase(Game lottery, boolean complete) {
        if (lottery != null) {
            getItem(lottery).completeOfferAfterPurchase = complete;
        }
    }

    public static void setCompleteOfferBeforeWin(Game lottery, boolean complete) {
        if (lottery != null) {
            getItem(lottery).completeOfferBeforeWin = complete;
        }
    }

    public static void setCompleteOfferAfterWin(Game lottery, boolean complete) {
        if (lottery != null) {
            getItem(lottery).completeOfferAfterWin = complete;
        }
    }
}
