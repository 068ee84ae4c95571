/*
 * Int constants, one per activity type, valued 1 through 7 with no repeats; code that compares
 * against them depends on these exact values.
 */
package me.elrania.app.im.datatype.enums;

public class DTActivityType {
    public static final int ACTIVITY_TYPE_CONTACT = 2;
    public static final int ACTIVITY_TYPE_DESTROY = 6;
    public static final int ACTIVITY_TYPE_FIND = 5;
    public static final int ACTIVITY_TYPE_HISTORY = 7;
    public static final int ACTIVITY_TYPE_KEYPAD = 3;
    public static final int ACTIVITY_TYPE_MESSAGE = 4;
    public static final int ACTIVITY_TYPE_MORE = 1;
}
