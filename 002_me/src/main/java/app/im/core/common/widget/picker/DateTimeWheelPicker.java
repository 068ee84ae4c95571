/*
 * Wraps six WheelViews looked up by id and turns their positions into a Date. Positions are
 * zero-based indexes: the year position is an offset from startYear, the month position equals the
 * Calendar month, and day and hour positions are one less than the label shown. The year and month
 * wheels rebuild the day wheel through updateDays whenever they change.
 */
package app.im.core.common.widget.picker;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import me.elrania.app.im.view.datepicker.WheelAdapter;
import me.elrania.app.im.view.datepicker.WheelView;

/**
 * A date and time picker of six wheels found in a view: year (this year and the next), month, day,
 * hour (1 to 12), minute and AM/PM, starting at the given time. The day wheel follows the length
 * of the chosen month.
 */
public class DateTimeWheelPicker {
    private final int startYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView ampmWheel;

    public DateTimeWheelPicker(View view, int yearId, int monthId, int dayId, int hourId, int minuteId, int ampmId, Calendar calendar) {
        startYear = calendar.get(Calendar.YEAR);
        yearWheel = (WheelView) view.findViewById(yearId);
        yearWheel.setAdapter(new WheelAdapter(startYear, startYear + 1));
        // Position 0 is the calendar's own year.
        yearWheel.setCurrentItem(0);

        monthWheel = (WheelView) view.findViewById(monthId);
        monthWheel.setAdapter(new WheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        // Calendar.MONTH is zero-based (January is 0), so it is already the position of label 1 to
        // 12.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));

        dayWheel = (WheelView) view.findViewById(dayId);
        dayWheel.setCyclic(true);
        // Must follow the year and month setup, since updateDays reads both wheels; e.g. February
        // of a leap year gives a 29-day adapter.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        hourWheel = (WheelView) view.findViewById(hourId);
        hourWheel.setAdapter(new WheelAdapter(1, 12));
        hourWheel.setCyclic(true);
        int hour12 = calendar.get(Calendar.HOUR);
        // Calendar.HOUR runs 0 to 11 with 0 meaning 12; e.g. 0:30 shows label 12 at position 11.
        hourWheel.setCurrentItem((hour12 == 0 ? 12 : hour12) - 1);

        minuteWheel = (WheelView) view.findViewById(minuteId);
        minuteWheel.setAdapter(new WheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

        ampmWheel = (WheelView) view.findViewById(ampmId);
        ampmWheel.setAdapter(new WheelAdapter(new String[]{"AM", "PM"}));
        // AM_PM is 0 for AM and 1 for PM, the same order as the two labels.
        ampmWheel.setCurrentItem(calendar.get(Calendar.AM_PM));

        // Registered last, so setting the start positions above cannot fire it.
        WheelView.OnWheelChangedListener daysFollow = (wheel, oldValue, newValue) -> updateDays();
        yearWheel.addChangingListener(daysFollow);
        monthWheel.addChangingListener(daysFollow);
    }

    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        cal.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new WheelAdapter(1, days));
        // Clamps the day when the month gets shorter, e.g. position 30 (day 31) moving to April's
        // 30 days becomes position 29.
        if (dayWheel.getCurrentItem() >= days) {
            dayWheel.setCurrentItem(days - 1);
        }
    }

    public Date getSelectedDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        cal.set(Calendar.MONTH, monthWheel.getCurrentItem());
        cal.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);
        // Position 11 (label 12) gives (11 + 1) % 12 = 0, Calendar's hour for 12 o'clock; with
        // AM_PM that is midnight or noon.
        cal.set(Calendar.HOUR, (hourWheel.getCurrentItem() + 1) % 12);
        cal.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        cal.set(Calendar.AM_PM, ampmWheel.getCurrentItem() == 0 ? Calendar.AM : Calendar.PM);
        return cal.getTime();
    }
}
