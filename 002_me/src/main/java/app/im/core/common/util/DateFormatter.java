package app.im.core.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a conference call as the schedule screens show it: date and time of day, with the
 * seconds when withSeconds.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String formatConferenceTime(Date date, boolean withSeconds) {
        String pattern = withSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
