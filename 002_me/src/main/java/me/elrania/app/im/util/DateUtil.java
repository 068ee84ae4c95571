package me.elrania.app.im.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, and whether two times fall on the same day.
 */
public class DateUtil {

    public static boolean isSameDay(long time1, long time2) {
        return ToolsForTime.isSameDay(time1, time2);
    }

    /**
     * A date in the user's format, with its time when {@code withTime}.
     */
    public static String formatDate(Date date, boolean withTime) {
        Locale locale = ToolsForTime.getCurrentLocale();
        DateFormat format = withTime ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
                : DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        return format.format(date);
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
