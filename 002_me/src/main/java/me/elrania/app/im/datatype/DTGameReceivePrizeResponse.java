/*
 * Response with a lottery id, expired and winPrize flags, prize credits and a prize name. It has
 * no setters, so values stay 0, false or null unless filled from outside.
 */
package me.elrania.app.im.datatype;

public class DTGameReceivePrizeResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private long lotteryID;
    private boolean expired;
    private int prizeCredits;
    private String prizeName;
    private boolean winPrize;
    public long getLotteryID() {
        return lotteryID;
    }
    public boolean isExpired() {
        return expired;
    }
    public int getPrizeCredits() {
        return prizeCredits;
    }
    public String getPrizeName() {
        return prizeName;
    }
    public boolean isWinPrize() {
        return winPrize;
    }
}
