/*
 * Every accessor reads or writes one key in the checkin_status file through sp(), and each setter
 * uses apply(). ChangeType reads -1 and IsFirst reads true when never saved; the other flags read
 * false and the numbers read 0. The two "today" markers store the day value from
 * ToolsForTime.getCurrentYMD and are checked by equality with the current day. A marker saved on
 * an earlier day therefore stops matching by itself, and nothing has to clear it.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

/**
 * The user's check-in state kept in the "checkin_status" preferences file: the level, how it last
 * changed, the first-time and pop-up flags, and what was done today.
 */
public class SharedPreferencesUtilCheckin {

    public static final String SHAREPREFERENCE_NAME = "checkin_status";

    private static final String CHANGETYPE = "ChangeType";
    private static final String CURRENTLEVEL = "CurrentLevel";
    private static final String ISFIRST = "IsFirst";
    private static final String ISPOP = "IsPop";
    private static final String ISTWO = "IsTwo";
    private static final String LASTSHOWFREELOTTERYENTRYTIME = "LastShowFreeLotteryEntryTime";

    private static SharedPreferences sp() {
        return SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
    }

    public static int getChangeType() {
        // Returns -1 when nothing was saved, so callers can tell "never saved" apart from a stored
        // 0.
        return sp().getInt(CHANGETYPE, -1);
    }

    public static void saveChangeType(int value) {
        sp().edit().putInt(CHANGETYPE, value).apply();
    }

    public static int getCurrentLevel() {
        return sp().getInt(CURRENTLEVEL, 0);
    }

    public static void saveCurrentLevel(int value) {
        sp().edit().putInt(CURRENTLEVEL, value).apply();
    }

    public static boolean getIsFirst() {
        // Reads true on a fresh install until saveIsFirst(false) is called.
        return sp().getBoolean(ISFIRST, true);
    }

    public static void saveIsFirst(boolean value) {
        sp().edit().putBoolean(ISFIRST, value).apply();
    }

    public static boolean getIsPop() {
        return sp().getBoolean(ISPOP, false);
    }

    public static void saveIsPop(boolean value) {
        sp().edit().putBoolean(ISPOP, value).apply();
    }

    public static boolean getIsTwo() {
        return sp().getBoolean(ISTWO, false);
    }

    public static void saveIsTwo(boolean value) {
        sp().edit().putBoolean(ISTWO, value).apply();
    }

    public static long getLastShowFreeLotteryEntryTime() {
        return sp().getLong(LASTSHOWFREELOTTERYENTRYTIME, 0L);
    }

    public static void setLastShowFreeLotteryEntryTime(long value) {
        sp().edit().putLong(LASTSHOWFREELOTTERYENTRYTIME, value).apply();
    }

    private static final String TODAY_CHECKIN = "today_checkin_day";
    private static final String TODAY_FIND_TAB_FREE_CREDITS = "today_find_tab_free_credits_day";

    /**
     * Remembers that the user checked in today.
     */
    public static void saveTodayHasCheckIn() {
        // Stores the day value, not a timestamp, so saving it again on the same day changes
        // nothing.
        sp().edit().putLong(TODAY_CHECKIN, ToolsForTime.getCurrentYMD()).apply();
    }

    public static boolean hasCheckedInToday() {
        // Only an exact match with today's value counts; a marker saved yesterday returns false
        // here without being removed.
        return sp().getLong(TODAY_CHECKIN, 0) == ToolsForTime.getCurrentYMD();
    }

    /**
     * Remembers that the user tapped the free credits of the find tab today.
     */
    public static void saveTodayHasClickFindTabFreeCredits() {
        sp().edit().putLong(TODAY_FIND_TAB_FREE_CREDITS, ToolsForTime.getCurrentYMD()).apply();
    }

    public static boolean hasClickedFindTabFreeCreditsToday() {
        // Works like hasCheckedInToday, but with its own key, so the two daily markers are
        // independent.
        return sp().getLong(TODAY_FIND_TAB_FREE_CREDITS, 0) == ToolsForTime.getCurrentYMD();
    }
}
