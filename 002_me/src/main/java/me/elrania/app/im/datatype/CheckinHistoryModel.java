/*
 * One check-in history entry: its content text, whether the user checked in, level and
 * level-change details, a prediction flag and a long time value.
 */
package me.elrania.app.im.datatype;

public class CheckinHistoryModel {
    public String content;
    public boolean hasCheckedIn;
    public boolean isContinuousCheckinForSevenDays;
    public boolean isLevelDownAndUpAtSameDay;
    public boolean isPredict;
    public int level;
    public int levelChangedType;
    public long time;
}
