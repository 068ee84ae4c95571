/*
 * Runs a two-wheel year and month chooser over WheelView dials found by ID in a given view. It
 * opens on the current month and reads the choice back as a year-month string.
 */
package me.elrania.app.im.view.datepicker;

import android.view.View;

import java.util.Calendar;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class DatePickerNoDay {
    private View mView;

    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;

    private static String tag = "CallRecordsActivity";

    /**
     * Year item i stands for 2012 + i, and the wheel runs from 2012 to ten years past the current
     * year.
     */
    private final int START_YEAR = 2012;

    public DatePickerNoDay(View view, int yy, int mm) {
        mView = view;

        TZLog.d(tag, "DatePickerNoDay is contructed");
        initDateTimePicker(yy, mm);

    }

    private void initDateTimePicker(int yy, int mm) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // A device clock set before 2012 is clamped so the starting index, year - START_YEAR, is
        // never negative.
        if(year < START_YEAR){
            year = START_YEAR;
        }
        int month = calendar.get(Calendar.MONTH);

        mYearWheelView = (WheelView)mView.findViewById(yy);
        mYearWheelView.setAdapter(new WheelAdapter(START_YEAR, year + 10));
        mYearWheelView.setCyclic(true);
        String yearString = DTApplication.getInstance().getString(R.string.year_y);
        mYearWheelView.setLabel(yearString);
        mYearWheelView.setCurrentItem(year - START_YEAR);

        mMonthWheelView = (WheelView)mView.findViewById(mm);
        mMonthWheelView.setAdapter(new WheelAdapter(1, 12));
        mMonthWheelView.setCyclic(true);
        String monthString = DTApplication.getInstance().getString(R.string.month_m);
        mMonthWheelView.setLabel(monthString);
        mMonthWheelView.setCurrentItem(month);

    }

    public String getTime() {

        StringBuffer sb = new StringBuffer();
        int year = mYearWheelView.getCurrentItem() + START_YEAR;
        int month = mMonthWheelView.getCurrentItem() + 1;
        String monthString = String.valueOf(month);

        if(month < 10){
            // Single-digit months get a leading zero under the locale from ToolsForTime, so year
            // item 0 with month item 2 gives 2012-03.
            monthString = String.format(ToolsForTime.getArabicNumeralLocale(), "0%s", String.valueOf(month));
        }
        sb.append(year).append("-").append(monthString);

        return sb.toString();
    }

}
