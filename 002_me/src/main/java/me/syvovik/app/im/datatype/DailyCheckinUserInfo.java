/*
 * Pairs an int elraniaId with an untyped fEarnCredits value.
 */
package me.syvovik.app.im.datatype;

public class DailyCheckinUserInfo {
    public int elraniaId;
    public Object fEarnCredits;
}
