package me.elrania.app.im.util;

import me.elrania.app.im.core.R;
import me.elrania.app.im.resource.Resources;

/**
 * Day arithmetic on millisecond times and the words for a count of days.
 */
public class TimeUtil {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public static long getCurrentUTCTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isToday(long time) {
        return ToolsForTime.isSameDay(time, System.currentTimeMillis());
    }

    public static boolean areSameDay(long time1, long time2) {
        return ToolsForTime.isSameDay(time1, time2);
    }

    /**
     * The days since the given time, counted by calendar day.
     */
    public static int getPassedDays(long since) {
        return ToolsForTime.getGapCount(since, System.currentTimeMillis());
    }

    /**
     * Whether at least {@code cycleDays} days have passed from {@code last} to {@code now}.
     */
    public static boolean isSatisfyCycleTime(long last, long now, int cycleDays) {
        return now - last >= cycleDays * ONE_DAY;
    }

    /**
     * The time {@code days} days before {@code now}, in seconds.
     */
    public static long getTimeSecondsBeforeDays(long now, int days) {
        return (now - days * ONE_DAY) / 1000;
    }

    /**
     * The word after a count of days: " day" for one, else " days".
     */
    public static String getDay(int days) {
        return " " + Resources.mApplication.getString(days == 1 ? R.string.day : R.string.days);
    }

    /**
     * A count of days in words, like "3 days".
     */
    public static String getDayInfo(int days) {
        return days + getDay(days);
    }
}
