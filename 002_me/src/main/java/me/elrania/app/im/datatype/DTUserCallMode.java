/*
 * Plain holder of call-mode numbers: per-call and per-day counts and limits, int flags, and two
 * code lists. It has no base class and no behaviour.
 */
package me.elrania.app.im.datatype;

public class DTUserCallMode {
    public int adCallNum;
    public int countMinutesPerCall;
    public int currentCallMode;
    public java.util.ArrayList<Long> freeHighDesCodeList;
    public int freeLimitPerDay;
    public java.util.ArrayList<Integer> highDesCodeList;
    public int result;
    public int showBanner;
    public int supportFreeCallMode;
    public int todayUsedCount;
}
