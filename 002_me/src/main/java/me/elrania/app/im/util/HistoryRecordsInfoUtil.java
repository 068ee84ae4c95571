/*
 * Coordinates the incoming and outgoing call record lists of a history screen for one date. It
 * refreshes the lists and chooses which list shows the date picker. When no list is visible it
 * shows an empty view with the formatted date, then scrolls back to the top. The picker goes to
 * whichever list is the only visible one; when both are visible, the outgoing picker is hidden.
 * Mode 1 selects the month tab and shortens the date to its part before the last '/'.
 */
package me.elrania.app.im.util;

import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.view.CallRecordsListView;
import me.elrania.app.im.view.datepicker.DatePicker;

public class HistoryRecordsInfoUtil {
	public static void showIncomingDatePicker(CallRecordsListView incomingRecordsList, CallRecordsListView outgoingRecordsList) {
		// When the outgoing list is visible too, the incoming picker is left in whatever state it
		// already had.
		if (entireSectionOfCallIn(incomingRecordsList, outgoingRecordsList)) {
			incomingRecordsList.setDatePickerVisibility(View.VISIBLE);
		}
	}

	public static boolean isCallIn(CallRecord record) {
    	int callType = record.getCallType();
    	boolean isCallIn = false;
		// Types 2 and 4 count as incoming and 1 and 3 as not. Type 0 is decided below, and any
		// other value gives false.
		if (callType == 4 || callType == 2) {
			isCallIn = true;
		} else if (callType == 1 || callType == 3) {
			isCallIn = false;
		} else if (callType == 3
				|| callType == 2) {
			isCallIn = true;
		} else if (callType == 0) {
    		// For type 0 the direction comes from the record's call motion, through DBUtil.
    		isCallIn = DBUtil.isCallIn(record.getCallMotion());
    	} 
    	return isCallIn;
	}
	
	private static void showNoRecords(View mNoRecordsView, TextView mNoRecordsTextView, int mode, String currentDate) {
		mNoRecordsView.setVisibility(View.VISIBLE);
		
		// The currentDate input must be in the form yyyy/MM/dd. It is then reformatted with the
		// system date format.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date date = dateFormat.parse(currentDate);
			String formatDate = ToolsForTime.getSystemDate(date);
			if (mode == 1) {
				// This drops the text after the last '/', so "x/y/z" becomes "x/y". If there is no
				// '/', substring(0, -1) throws, and the catch below shows the raw date.
				formatDate = formatDate.substring(0, formatDate.lastIndexOf("/"));
			}
			mNoRecordsTextView.setText(formatDate);
		} catch (ParseException e) {
			e.printStackTrace();
			// When parsing fails, the unformatted input date is shown instead.
			mNoRecordsTextView.setText(currentDate);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			mNoRecordsTextView.setText(currentDate);
		}
	}
	
	public static void showNoRecordsView(CallRecordsListView mIncomingRecordsList, CallRecordsListView mOutgoingRecordsList, 
			View mNoRecordsView, TextView mNoRecordsTextView, int mode, String currentDate) {
		// Only GONE counts as hidden here; an INVISIBLE list still suppresses the empty view.
		if (mIncomingRecordsList.getVisibility() == View.GONE 
			&& mOutgoingRecordsList.getVisibility() == View.GONE) {
			HistoryRecordsInfoUtil.showNoRecords(mNoRecordsView, mNoRecordsTextView, mode, currentDate);
		} else {
			mNoRecordsView.setVisibility(View.GONE);
		}
	}
	
	public static void showOutgoingDatePicker(CallRecordsListView incomingRecordsList, CallRecordsListView outgoingRecordsList) {
		// Nothing changes unless the outgoing list is visible.
		if (outgoingRecordsList.getVisibility() == View.VISIBLE) {
			if (incomingRecordsList.getVisibility() != View.VISIBLE) {
				//only outgoing call records list are shown.
				outgoingRecordsList.setDatePickerVisibility(View.VISIBLE);
			} else {
				//sections of both IncomingRecordsListView and OutgoingRecordsListView are shown
				outgoingRecordsList.setDatePickerVisibility(View.GONE);
			}
		}
	}
	
	public static void updateDatePickerMode(DatePicker mDatePicker, TextView mMonthTextView, TextView mDayTextView, int mode) {
		mDatePicker.setMode(mode);
		// Mode 1 highlights the month label; any other mode highlights the day label.
		if (mode == 1) {
			mMonthTextView.setSelected(true);
			mDayTextView.setSelected(false);
		} else {
			mMonthTextView.setSelected(false);
			mDayTextView.setSelected(true);
		}
	}
	
	public static void updateRecordsList(final CallRecordsListView incomingRecordsList, final CallRecordsListView outgoingRecordsList, 
			final ScrollView mRecordsListScrollView, View mNoRecordsView, TextView mNoRecordsTextView, DatePicker mDatePicker, 
			Handler mHandler, String currentDate) {
		// Both lists refresh before the visibility checks below, so those checks read the state
		// that refreshListData leaves behind.
		incomingRecordsList.refreshListData(currentDate);
		outgoingRecordsList.refreshListData(currentDate);
		showOutgoingDatePicker(incomingRecordsList, outgoingRecordsList);
		showIncomingDatePicker(incomingRecordsList, outgoingRecordsList);
		HistoryRecordsInfoUtil.showNoRecordsView(incomingRecordsList, outgoingRecordsList, mNoRecordsView, 
				mNoRecordsTextView, mDatePicker.getMode(), currentDate);
		// Posting defers the scroll until the handler runs it, after this method has returned.
		mHandler.post(new Runnable() {
			public void run() {
				mRecordsListScrollView.scrollTo(0, 0);
			}
		});
	}
	/**
	 * Refreshes a single call record list for the given date and shows the empty view when it has no records.
	 */
	public static void updateRecordsList(final CallRecordsListView callRecordListView, final ScrollView mRecordsListScrollView, View mNoRecordsView, 
			TextView mNoRecordsTextView, DatePicker mDatePicker, Handler mHandler, String currentDate) {
		callRecordListView.refreshListData(currentDate);
		// With a single list, the picker is always shown, even if the list itself ends up GONE.
		callRecordListView.setDatePickerVisibility(View.VISIBLE);
		if (callRecordListView.getVisibility() == View.GONE){
			HistoryRecordsInfoUtil.showNoRecords(mNoRecordsView, mNoRecordsTextView, mDatePicker.getMode(), currentDate);
		} else {
			mNoRecordsView.setVisibility(View.GONE);
		}
		mHandler.post(new Runnable() {
			public void run() {
				mRecordsListScrollView.scrollTo(0, 0);
			}
		});
	}
	
	//only the section of IncomingRecordsListView is shown
	private static boolean entireSectionOfCallIn(CallRecordsListView incomingRecordsList, CallRecordsListView outgoingRecordsList) {
		// Any visibility other than VISIBLE, whether INVISIBLE or GONE, counts as not shown for
		// the outgoing list.
		return (incomingRecordsList.getVisibility() == View.VISIBLE && outgoingRecordsList.getVisibility() != View.VISIBLE);
	}
}
