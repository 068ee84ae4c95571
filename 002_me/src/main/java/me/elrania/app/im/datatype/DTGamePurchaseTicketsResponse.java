/*
 * Response with a lottery id, a run time, a total count and a couponUseFlag typed as Object. These
 * are exposed through getters only, so they keep 0 or null unless filled from outside.
 */
package me.elrania.app.im.datatype;

public class DTGamePurchaseTicketsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private long lotteryID;
    private long runTime;
    private int totalCount;
    private Object couponUseFlag;
    public long getLotteryID() {
        return lotteryID;
    }
    public long getRunTime() {
        return runTime;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public Object getCouponUseFlag() {
        return couponUseFlag;
    }
}
