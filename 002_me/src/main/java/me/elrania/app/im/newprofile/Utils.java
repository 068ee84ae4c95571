/*
 * Holds static helpers for the profile screens: date formatting and parsing, age calculation, a
 * check for which activities use the new profile style, and two 24-hour "tip closed" flags kept
 * through SPUtils. Birthdays travel as "year/month/day" strings: getBirthdayStr produces that form
 * and getCalendar reads it back. Each saveClose... method stores the current time, and its
 * matching hasClose... method reads that time back and compares it with the clock.
 */
package me.elrania.app.im.newprofile;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.NewProfileBaseActivity;
import me.elrania.app.im.newprofile.activity.ProfileInfoEditBaseActivity;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.ToolsForTime;

public class Utils {
    /**
     * Separator for birthday strings, used both when building them in getBirthdayStr and when
     * splitting them in getCalendar.
     */
    public static final String SEPARATOR = "/";
    public static final String URL_SEPARATOR = ",";
    /**
     * Passed as the first argument to SPUtils for both tip timestamps, so the two flags share it
     * and differ only by their keys.
     */
    public static final String GET_CREDITS_TIPS = "credits_tips";
    private static final String CLOSE_CREDITS_TIPS_TIME = "close_credit_tips_time";
    private static final String CLOSE_TIPS_TIME = "close_tips_time";

    /**
     * Formats a millisecond timestamp as month/day/year and returns null if formatting throws.
     */
    public static String getDateFromTimestmap(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", ToolsForTime.getArabicNumeralLocale());
        String date = null;
        try {
            date = sdf.format(time);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Parses "year/month/day", such as "1990/7/4", into a Calendar; returns null for empty input,
     * fewer than three parts or non-numeric parts.
     */
    public static Calendar getCalendar(String birthDay) {
        if (TextUtils.isEmpty(birthDay)) {
            return null;
        }

        int year = 0;
        int month = 0;
        int day = 0;
        try {
            String[] date = birthDay.split(SEPARATOR);

            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]);
            day = Integer.parseInt(date[2]);

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 7 becomes index 6; the time-of-day fields
            // keep the current time from getInstance, and the default lenient Calendar rolls
            // out-of-range values over instead of failing.
            calendar.set(year, month - 1, day);
            return calendar;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns whole years between the birthday and now, or 0 for a null date.
     */
    public static int getAge(Date birthDay) {
        int age = 0;
        Calendar nowCal = null;
        Calendar birthCal = null;
        if (birthDay != null) {
            nowCal = Calendar.getInstance();
            int nowYear = nowCal.get(Calendar.YEAR);
            int nowMonth = nowCal.get(Calendar.MONTH) + 1;
            int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

            birthCal = Calendar.getInstance();
            birthCal.setTime(birthDay);
            int birthYear = birthCal.get(Calendar.YEAR);
            int birthMonth = birthCal.get(Calendar.MONTH) + 1;
            int birthDate = birthCal.get(Calendar.DAY_OF_MONTH);

            // Example: now 2024-03-10 and birth 2000-05-01 give 24 years, 2 fewer months, so the
            // check below lowers it to 23.
            int yearMiuns = nowYear - birthYear;
            int monthMiuns = nowMonth - birthMonth;
            int dayMiuns = nowDay - birthDate;
            yearMiuns = yearMiuns > 0 ? yearMiuns : 0;
            if (monthMiuns < 0
                    || (monthMiuns == 0 && dayMiuns < 0)) {
                yearMiuns--;
            }
            age = yearMiuns;
            // Clamps again because a birth date later this year can take the value from 0 to -1.
            age = age >= 0 ? age : 0;
        }
        return age;
    }

    /**
     * Builds "year/MM/dd" with month and day padded to two digits, such as "2001/03/07", the form
     * getCalendar parses.
     */
    public static String getBirthdayStr(Date birthDay) {
        if (birthDay == null) {
            return null;
        }
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTime(birthDay);
        int birthYear = birthCal.get(Calendar.YEAR);
        int birthMonth = birthCal.get(Calendar.MONTH) + 1;
        int birthDate = birthCal.get(Calendar.DAY_OF_MONTH);
        return new StringBuilder()
                .append(birthYear).append(SEPARATOR)
                .append(birthMonth < 10 ? "0" + birthMonth : String.valueOf(birthMonth)).append(SEPARATOR)
                .append(birthDate < 10 ? "0" + birthDate : String.valueOf(birthDate)).toString();
    }

    /**
     * True only for instances, including subclasses, of the three profile activity types; a null
     * context gives false.
     */
    public static boolean isNewStyle(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof NewProfileBaseActivity
                || context instanceof ProfileInfoEditBaseActivity
                || context instanceof ElraniaContactProfileActivity) {
            return true;
        }

        return false;
    }

    /**
     * Records when the credit tips were closed so hasCloseGetCreditTipsToday can suppress them.
     */
    public static void saveCloseGetCreditTipsShowTime(Context context) {
        long currentTick = System.currentTimeMillis();
        SPUtils.put(context, GET_CREDITS_TIPS, CLOSE_CREDITS_TIPS_TIME, currentTick);
    }

    public static boolean hasCloseGetCreditTipsToday(Context context) {
        long lastCloseTime = (Long) SPUtils.get(context, GET_CREDITS_TIPS, CLOSE_CREDITS_TIPS_TIME, 0l);
        // A rolling window of 86,400,000 ms after the stored time, not a calendar day; the default
        // 0 means never closed.
        if (lastCloseTime != 0 && (System.currentTimeMillis() - lastCloseTime) <= 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Same as the credit-tip pair but under its own key, so closing one tip does not hide the
     * other.
     */
    public static void saveCloseTipsShowTime(Context context) {
        long currentTick = System.currentTimeMillis();
        SPUtils.put(context, GET_CREDITS_TIPS, CLOSE_TIPS_TIME, currentTick);
    }

    public static boolean hasCloseTipsToday(Context context) {
        long lastCloseTime = (Long) SPUtils.get(context, GET_CREDITS_TIPS, CLOSE_TIPS_TIME, 0l);
        if (lastCloseTime != 0 && (System.currentTimeMillis() - lastCloseTime) <= 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }
}
