/*
 * One check-in entry: time, level, earned credits and an untyped timezone.
 */
package me.syvovik.app.im.datatype;

public class UserCheckinRecord {
    public long checkinTime;
    public int currentLevel;
    public int earnedCredits;
    public Object timezone;
}
