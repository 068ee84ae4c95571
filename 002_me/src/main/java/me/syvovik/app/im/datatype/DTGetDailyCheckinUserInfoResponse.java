package me.syvovik.app.im.datatype;

public class DTGetDailyCheckinUserInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object checkUserInfo;
    public Object totalDailyCheck;
    public Object totalEarnCount;
}
