package me.elrania.app.im.util;

import android.content.res.Resources;
import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times and dates: the current time, the day a time falls on, the gap in days between two times
 * and the texts the screens show for them.
 */
public class ToolsForTime {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * A locale that writes numbers with the digits 0-9, whatever the user's language.
     */
    public static Locale getArabicNumeralLocale() {
        return Locale.US;
    }

    public static Date LongToDate(long time) {
        return new Date(time);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String getTimeAsString(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeAsStringHMS(long time) {
        return formatDate(time, "HH:mm:ss");
    }

    public static String getTimeAsStringYMD(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String getCurrentTimeAsString() {
        return getTimeAsString(System.currentTimeMillis());
    }

    public static String getTimeWithoutYear(long time) {
        return formatDate(time, "MM-dd HH:mm");
    }

    /**
     * The start of the day "yyyy-MM-dd" in milliseconds, or 0 when the text is no such date.
     */
    public static long getTimeByStringYMD(String ymd) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Today as a number yyyyMMdd, for example 20240131.
     */
    public static long getCurrentYMD() {
        return Long.parseLong(formatDate(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /** The date as year/month/day, for example 2024/01/31: the call records' month picker cuts its last "/" part. */
    public static String getSystemDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd", getCurrentLocale()).format(date);
    }

    public static String GetSystemTime(Date date, boolean withSeconds) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, withSeconds ? DateFormat.MEDIUM : DateFormat.SHORT,
                getCurrentLocale()).format(date);
    }

    public static String GetSystemTimeForShort(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getCurrentLocale()).format(new Date(time));
    }

    public static String GetSystemTimeForShortDate(long time) {
        return DateFormat.getDateInstance(DateFormat.SHORT, getCurrentLocale()).format(new Date(time));
    }

    public static String getSystemLongTime(long time) {
        return DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale()).format(new Date(time));
    }

    public static String timeFormatLocale(long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, getCurrentLocale()).format(new Date(time));
    }

    public static String GetCallStartTimeToString(long time) {
        return GetSystemTimeForShort(time);
    }

    /**
     * A duration in seconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String GetCallDurationToString(long seconds) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /**
     * A duration in seconds as mm:ss.
     */
    public static String FormatTimeToStringForVoicemail(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int changeSecondTimeToHour(long seconds) {
        return (int) (seconds / 3600);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the two times fall on different days.
     */
    public static boolean GetDifferedDayFromDay(long time1, long time2) {
        return !isSameDay(time1, time2);
    }

    /**
     * The number of days from the day of {@code from} to the day of {@code to}.
     */
    public static int getGapCount(long from, long to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) ONE_DAY);
    }

    /**
     * The days between two times written as by {@link #getCurrentTimeAsString()}.
     */
    public static int daysOfTwo(String from, String to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return getGapCount(format.parse(from).getTime(), format.parse(to).getTime());
    }

    /**
     * The day {@code days} days after {@code time}, as yyyy-MM-dd.
     */
    public static String plusDay(int days, long time) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** When a reminder one day from now is due. */
    public static long getTimeValue() {
        return System.currentTimeMillis() + ONE_DAY;
    }

    public static long getThreeDayTimeValue() {
        return System.currentTimeMillis() + 3 * ONE_DAY;
    }

    public static long getSevenDayTimeValue() {
        return System.currentTimeMillis() + 7 * ONE_DAY;
    }

    /**
     * The device's offset from UTC in hours.
     */
    public static int getZoneOffSet() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * The age in years of someone born on the day "yyyy-MM-dd", or "" when that is no date.
     */
    public static String getAge(String birth) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birth);
            if (date == null) {
                return "";
            }
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return String.valueOf(Math.max(age, 0));
        } catch (ParseException e) {
            return "";
        }
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
