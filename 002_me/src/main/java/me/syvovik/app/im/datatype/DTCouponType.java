package me.syvovik.app.im.datatype;

public class DTCouponType {
    public String content;
    public String couponId;
    public Object discount;
    public Object getTimeLong;
    public double lifeTime;
    public Object priority;
    public int resetNum;
    public Object schema;
    public int type;
    public Object useNum;
    public DTCouponType(int p0, int p1, int p2, double p3, String p4, String p5, long p6, int p7, int p8, int p9) {
    }
    public DTCouponType() {
    }
    private boolean unLimitType;
    public boolean canUse() {
        return false;
    }
    public boolean canReset() {
        return false;
    }
    public int getCouponId() {
        return 0;
    }
    public boolean isUnLimitType() {
        return unLimitType;
    }
}
