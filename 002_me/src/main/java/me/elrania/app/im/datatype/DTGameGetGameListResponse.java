/*
 * Response giving a list of Game, the latest Game, the current lottery id and a correcting time
 * through getters only. Nothing here assigns them, so they stay 0 or null unless filled from
 * outside.
 */
package me.elrania.app.im.datatype;

public class DTGameGetGameListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private long correctingTimeGMT;
    private java.util.ArrayList<me.elrania.app.im.game.models.Game> lotteryList;
    private long currentLotteryID;
    private me.elrania.app.im.game.models.Game latestLottery;
    public long getCorrectingTimeGMT() {
        return correctingTimeGMT;
    }
    /**
     * Returns the stored list itself, so a caller's edits change this response.
     */
    public java.util.ArrayList<me.elrania.app.im.game.models.Game> getLotteryList() {
        return lotteryList;
    }
    public long getCurrentLotteryID() {
        return currentLotteryID;
    }
    public me.elrania.app.im.game.models.Game getLatestLottery() {
        return latestLottery;
    }
}
