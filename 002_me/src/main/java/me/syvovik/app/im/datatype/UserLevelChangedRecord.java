/*
 * One level change entry: time, change type, current level and timezone.
 */
package me.syvovik.app.im.datatype;

public class UserLevelChangedRecord {
    public long changedTime;
    public int changedType;
    public int currentLevel;
    public Object timezone;
}
