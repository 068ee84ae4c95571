/*
 * Command with a countryCode string. Its autoFlag, isNewUser, lotteryEnable, mode and timeZone are
 * typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGetDoDailyCheckinCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object autoFlag;
    public String countryCode;
    public Object isNewUser;
    public Object lotteryEnable;
    public Object mode;
    public Object timeZone;
}
