/*
 * Outcome of a daily check-in: autoFlag and bDuplicated, level info for levels zero to three, the
 * current level, the check-in window and coupons. Credits come as rewardCreditsDouble and as an
 * untyped rewardCredits.
 */
package me.syvovik.app.im.datatype;

public class DTGetDoDailyCheckinResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public boolean autoFlag;
    public boolean bDuplicated;
    public checkin.CheckinLevelInfo checkinOneLevelInfo;
    public checkin.CheckinLevelInfo checkinThreeLevelInfo;
    public checkin.CheckinLevelInfo checkinTwoLevelInfo;
    public me.syvovik.app.im.datatype.UserCheckinWindow checkinWindow;
    public checkin.CheckinLevelInfo checkinZeroLevelInfo;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCouponType> coupons;
    public checkin.UserCheckinLevel curentUserLevel;
    public boolean enableNewRule;
    public Object mode;
    public Object rewardCredits;
    public double rewardCreditsDouble;
}
