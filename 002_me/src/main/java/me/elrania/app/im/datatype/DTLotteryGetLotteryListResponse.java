/*
 * Response exposing one private long currentLotteryID through its only getter.
 */
package me.elrania.app.im.datatype;

public class DTLotteryGetLotteryListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private long currentLotteryID;
    public long getCurrentLotteryID() {
        return currentLotteryID;
    }
}
