package me.syvovik.app.im.datatype;

/**
 * A purchase coupon: it gives its discount from the time it was got (getTimeLong, ms) for lifeTime
 * seconds, or without end when it has no lifetime. An expired coupon can be reset while it has resets
 * left (resetNum of useNum made).
 */
public class DTCouponType {
    public int couponId;
    public int type;
    public int priority;
    public long lifeTime;
    public String schema;
    public String content;
    public long getTimeLong;
    public int useNum;
    public int resetNum;
    public int discount;

    public DTCouponType(int couponId, int type, int priority, double lifeTime, String schema, String content,
            long getTimeLong, int useNum, int resetNum, int discount) {
        this.couponId = couponId;
        this.type = type;
        this.priority = priority;
        this.lifeTime = (long) lifeTime;
        this.schema = schema;
        this.content = content;
        this.getTimeLong = getTimeLong;
        this.useNum = useNum;
        this.resetNum = resetNum;
        this.discount = discount;
    }

    public DTCouponType() {
        couponId = -1;
    }

    public int getCouponId() {
        return couponId;
    }

    public boolean isUnLimitType() {
        return lifeTime <= 0;
    }

    public boolean canUse() {
        return isUnLimitType() || System.currentTimeMillis() < getTimeLong + lifeTime * 1000;
    }

    public boolean canReset() {
        return !canUse() && resetNum < useNum;
    }

    @Override
    public String toString() {
        return "DTCouponType couponId=" + couponId + " type=" + type + " schema=" + schema + " lifeTime=" + lifeTime
                + " getTimeLong=" + getTimeLong + " useNum=" + useNum + " resetNum=" + resetNum + " discount=" + discount;
    }
}
