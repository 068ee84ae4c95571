/*
 * Drives a set of WheelView dials found in a given view, either as a year/month/day date chooser
 * or as an hour/minute time chooser, depending on which constructor is used. The int arguments are
 * view IDs passed to findViewById, not starting values. The date wheels open on today's date, and
 * the time wheels get no starting item here. In date mode, listeners on the year and month wheels
 * rebuild the day wheel's range from getMaxDate whenever either of them changes. getTime reads
 * whichever set of wheels was built and formats it as text.
 */
package me.elrania.app.im.view.datepicker;

import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

public class DatePicker {
    public static final int MODE_MONTH = 1;
    public static final int MODE_DAY = 2;

    private View mView;

    /**
     * The constructor only stores the mode; the day wheel is shown or hidden only when setMode
     * calls changeViewByMode.
     */
    private int mMode;

    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;
    private WheelView mDayWheelView;
    private WheelView mHourWheelView;
    private WheelView mMinuteWheelView;

    /**
     * Year wheel item i stands for year START_YEAR + i, so item 0 is 1900.
     */
    private final int START_YEAR = 1900;

    private List<String> mBigMonthList;
    private List<String> mLittleMonthList;

    public DatePicker(View view, int yy, int mm, int dd) {
        this(view, yy, mm, dd, MODE_DAY);
    }

    public DatePicker(View view, int yy, int mm, int dd, int mode) {
        mView = view;
        initDateTimePicker(yy, mm, dd);
        mMode = mode;
    }

    /**
     * Time-only form: the year, month and day wheels stay null, which sends getTime to its
     * hour:minute branch.
     */
    public DatePicker(View view, int hh, int mm) {
        mView = view;
        initTimePicker(hh, mm);
    }

    private void changeViewByMode(int mode) {
        if (mode == MODE_MONTH) {
            mDayWheelView.setVisibility(View.GONE);
        } else {
            mDayWheelView.setVisibility(View.VISIBLE);
        }
    }

    private void initDateTimePicker(int yy, int mm, int dd) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String[] bigMonth = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonth = {"4", "6", "9", "11"};
        mBigMonthList = Arrays.asList(bigMonth);
        mLittleMonthList = Arrays.asList(littleMonth);

        mYearWheelView = (WheelView)mView.findViewById(yy);
        mYearWheelView.setAdapter(new WheelAdapter(START_YEAR, year));
        mYearWheelView.setCyclic(true);
        mYearWheelView.setLabel(DTApplication.getInstance().getString(R.string.year_y));
        // Subtracting 1900 turns the current year into its wheel index, the same offset the
        // listeners and getTime add back.
        mYearWheelView.setCurrentItem(year - 1900);

        mMonthWheelView = (WheelView)mView.findViewById(mm);
        mMonthWheelView.setAdapter(new WheelAdapter(1, 12));
        mMonthWheelView.setCyclic(true);
        mMonthWheelView.setLabel(DTApplication.getInstance().getString(R.string.month_m));
        // Calendar.MONTH is zero-based, which already matches the index into the 1 to 12 adapter.
        mMonthWheelView.setCurrentItem(month);

        mDayWheelView = (WheelView)mView.findViewById(dd);
        // The day range starts from the current month's length, and the listeners below rebuild it
        // when the year or month changes.
        int maxDay = getMaxDate(month + 1, year);
        mDayWheelView.setCyclic(true);
        mDayWheelView.setAdapter(new WheelAdapter(1, maxDay));
        mDayWheelView.setLabel(DTApplication.getInstance().getString(R.string.day_y));
        // The day of month is one-based, so its index is the day minus one.
        mDayWheelView.setCurrentItem(day - 1);


        WheelView.OnWheelChangedListener yearWheelListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month = mMonthWheelView.getCurrentItem() + 1;
                int yearFact = newValue + START_YEAR;
                int maxDate = getMaxDate(month, yearFact);
                int oldDateValue = mDayWheelView.getCurrentItem();
                mDayWheelView.setAdapter(new WheelAdapter(1, maxDate));
                // The day index is kept while it still fits and otherwise jumps to day 1. For
                // example, the 29th of February has index 28, and a move to a non-leap year gives
                // maxDate 28, so it resets.
                if (oldDateValue >= maxDate) {
                    mDayWheelView.setCurrentItem(0);
                }
            }
        };

        WheelView.OnWheelChangedListener monthWheelListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The year comes from the other wheel's current item, so both listeners compute
                // the same range for the same year and month.
                int year = mYearWheelView.getCurrentItem() + START_YEAR;
                int monthFact = newValue + 1;
                int maxDate = getMaxDate(monthFact, year);
                int oldDateValue = mDayWheelView.getCurrentItem();
                mDayWheelView.setAdapter(new WheelAdapter(1, maxDate));
                // Day 31 has index 30, and choosing a 30-day month gives maxDate 30; since 30 >=
                // 30, the selection returns to day 1.
                if (oldDateValue >= maxDate) {
                    mDayWheelView.setCurrentItem(0);
                }
            }
        };

        mYearWheelView.addChangingListener(yearWheelListener);
        mMonthWheelView.addChangingListener(monthWheelListener);
    }

    private void initTimePicker(int hh, int mm) {
        mHourWheelView = (WheelView)mView.findViewById(hh);
        mHourWheelView.setAdapter(new WheelAdapter(0, 23, "%02d"));
        mHourWheelView.setCyclic(true);
        mHourWheelView.setLabel(null);

        mMinuteWheelView = (WheelView)mView.findViewById(mm);
        mMinuteWheelView.setAdapter(new WheelAdapter(0, 59, "%02d"));
        mMinuteWheelView.setCyclic(true);
        mMinuteWheelView.setLabel(null);
    }

    /**
     * compute the max date in a month
     */
    private int getMaxDate(int month, int year) {
        int maxDate;
        // Months are matched as strings against the two lists. Any month in neither list, which
        // among the values 1 to 12 is only 2, falls through to the leap-year rule.
        if (mBigMonthList.contains(String.valueOf(month))) {
            maxDate = 31;
        } else if (mLittleMonthList.contains(String.valueOf(month))) {
            maxDate = 30;
        } else {
            // Gregorian rule: 2000 gives 29, 1900 gives 28 because it divides by 100 but not by
            // 400, and 2023 gives 28.
            if (((year % 4 == 0) && !(year % 100 == 0)) ||(year % 400 == 0)) {
                maxDate = 29;
            } else {
                maxDate = 28;
            }
        }
        return maxDate;
    }

    public String getTime() {
        StringBuffer sb = new StringBuffer();
        // The year wheel exists only after a date constructor, so this null check chooses between
        // the date format and the time format.
        if (mYearWheelView != null) {
            // Each wheel index is turned back into its value and padded to two digits: month index
            // 2 prints as 03, and day index 8 prints as 09.
            sb.append(mYearWheelView.getCurrentItem() + START_YEAR)
                    .append("/").append(String.format("%02d", mMonthWheelView.getCurrentItem() + 1))
                    .append("/").append(String.format("%02d", mDayWheelView.getCurrentItem() + 1));
        } else if (mHourWheelView != null) {
            sb.append(String.format("%02d", mHourWheelView.getCurrentItem()))
                    .append(":").append(String.format("%02d", mMinuteWheelView.getCurrentItem()));
        }

        return sb.toString();
    }

    public void setMode(int mode) {
        mMode = mode;
        // Only MODE_MONTH hides the day wheel; any other value shows it.
        changeViewByMode(mode);
    }

    public int getMode() {
        return mMode;
    }

}
