/*
 * Response describing the status of one lotteryID: win and expiry flags, an expire time, a prize
 * name, a gift name and credits, plus int status values and a couponId string. Every outer field
 * is private and has a getter only, so nothing here changes them, and they keep 0, false or null
 * unless filled from outside. The nested GameCoupon is a separate mutable holder of coupon id,
 * type and expire time with its own getters and setters.
 */
package me.elrania.app.im.datatype;

public class DTGameQueryStatusResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    /**
     * Kept as a raw int rather than a boolean, and this class gives no meaning to its values. The
     * same holds for prizeSend and needDownloadAdForPrize.
     */
    private int hasReceivedPrize;
    private int prizeSend;
    private int prizeCredits;
    private String prizeGiftName;
    private long lotteryID;
    private boolean expired;
    private boolean winPrize;
    private long expireTime;
    private String prizeName;
    private int needDownloadAdForPrize;
    private String couponId;
    public int getHasReceivedPrize() {
        return hasReceivedPrize;
    }
    public int getPrizeSend() {
        return prizeSend;
    }
    public int getPrizeCredits() {
        return prizeCredits;
    }
    public String getPrizeGiftName() {
        return prizeGiftName;
    }
    public long getLotteryID() {
        return lotteryID;
    }
    public boolean isExpired() {
        return expired;
    }
    public boolean isWinPrize() {
        return winPrize;
    }
    public long getExpireTime() {
        return expireTime;
    }
    public String getPrizeName() {
        return prizeName;
    }
    public int getNeedDownloadAdForPrize() {
        return needDownloadAdForPrize;
    }
    public String getCouponId() {
        return couponId;
    }
    public static class GameCoupon {
        private long couponExpireTime;
        private int couponType;
        private String couponId;
        public long getCouponExpireTime() {
            return couponExpireTime;
        }
        public int getCouponType() {
            return couponType;
        }
        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }
        public void setCouponExpireTime(long couponExpireTime) {
            this.couponExpireTime = couponExpireTime;
        }
        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
        public String getCouponId() {
            return couponId;
        }
    }
}
