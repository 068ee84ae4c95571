package me.syvovik.app.im.datatype;

public class DTGetDoDailyCheckinResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object autoFlag;
    public boolean bDuplicated;
    public Object checkinOneLevelInfo;
    public Object checkinThreeLevelInfo;
    public Object checkinTwoLevelInfo;
    public me.syvovik.app.im.datatype.UserCheckinWindow checkinWindow;
    public Object checkinZeroLevelInfo;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCouponType> coupons;
    public checkin.UserCheckinLevel curentUserLevel;
    public boolean enableNewRule;
    public Object mode;
    public Object rewardCredits;
    public double rewardCreditsDouble;
}
