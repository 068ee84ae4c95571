// Stand-in for the Android-PickerView library (not served by Maven Central): TimePickerView, shown
// here as the platform's date picker dialog within the builder's range; a confirmed date goes to
// the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final DatePickerDialog mDialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, CharSequence submitText, CharSequence cancelText) {
        Calendar selected = date != null ? date : Calendar.getInstance();
        mDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked day comes back at local midnight because clear drops the time fields,
                // whereas the library's wheels can also return a chosen hour and minute.
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            mDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            mDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        if (submitText != null) {
            mDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, submitText, mDialog);
        }
        if (cancelText != null) {
            mDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, cancelText, mDialog);
        }
    }

    public void show() {
        mDialog.show();
    }
}
