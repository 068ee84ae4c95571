/*
 * One check-in record: its time, credits earned, new level and type.
 */
package me.elrania.app.im.datatype;

public class UserCheckinHistory {
    public int changedType;
    public long checkinTime;
    public int earnedCredits;
    public int newLevel;
    public Object timezone;
    public int type;
}
