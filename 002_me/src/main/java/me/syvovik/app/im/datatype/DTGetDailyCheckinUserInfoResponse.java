/*
 * A list of per-user check-in info; the two totals are untyped Object fields.
 */
package me.syvovik.app.im.datatype;

public class DTGetDailyCheckinUserInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DailyCheckinUserInfo> checkUserInfo;
    public Object totalDailyCheck;
    public Object totalEarnCount;
}
