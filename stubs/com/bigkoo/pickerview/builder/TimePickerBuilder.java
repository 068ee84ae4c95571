// Stand-in for the Android-PickerView library (not served by Maven Central): TimePickerBuilder.
// The date, range and button texts shape the picker; the look (sizes, colours, labels, columns)
// is kept as given, the platform dialog draws itself.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mDate;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private String mSubmitText;
    private String mCancelText;
    private boolean[] mType;
    private int mContentTextSize;
    private int mSubCalSize;
    private int mSubmitColor;
    private int mCancelColor;
    private int mTextColorOut;
    private int mTextColorCenter;
    private String[] mLabels;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        mSubmitText = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        mContentTextSize = size;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int size) {
        mSubCalSize = size;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        mTextColorOut = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        mTextColorCenter = color;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * Only the date, range and button texts are passed on, so type, labels, sizes and colours are
     * ignored and the picker shows just a day, even where setType asks for hours or minutes, which
     * the library adds as wheels.
     */
    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mDate, mStartDate, mEndDate, mSubmitText, mCancelText);
    }
}
