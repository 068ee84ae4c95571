/*
 * Holds one shared AlarmManager and the PendingIntents for private-number reminder alarms, and
 * cancels those alarms on request. Callers reach it through getInstance. The receiver calls the
 * cancel methods when an alarm fires, and the handle methods drop a fired intent so that a later
 * cancel only logs. Each cancel acts only when both the manager and that intent are set.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.AlarmManager;
import android.app.PendingIntent;

import me.syvovik.app.im.log.TZLog;

public class PrivatePhoneAlarmManager {

	/**
	 * Key of the Intent extra that carries the phone number; the receiver reads the number with
	 * getStringExtra under this same key.
	 */
	public static final String IntentExtraStr = "PhoneNum";
	private String tag = "PrivatePhoneAlarmManager";

	private AlarmManager alarmMgr;

	private PendingIntent alarmFreeOneMonthIntent;

	private PendingIntent alarmInTwoWeekIntent;

	private PendingIntent alarmOutTwoWeekIntent;

	private PendingIntent alarmPremiumTollFreeIntent;

	/**
	 * volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private volatile static PrivatePhoneAlarmManager instance = null;

	public static PrivatePhoneAlarmManager getInstance() {

		if (instance == null) {
			synchronized (PrivatePhoneAlarmManager.class) {
				// This second check, inside the lock, stops two threads that both saw null from
				// each building an instance.
				if (instance == null) {
					instance = new PrivatePhoneAlarmManager();
				}
			}
		}
		
		return instance;
	}

	public void cancelFreeOneMonthAlarm() {
		// Cancelling needs both the manager and the stored intent. If either is null, nothing is
		// cancelled and each missing one is logged on its own.
		if (alarmMgr != null && alarmFreeOneMonthIntent != null) {
			TZLog.d(tag, "cancelFreeOneMonthAlarm...");
			alarmMgr.cancel(alarmFreeOneMonthIntent);
		} else {
			if (alarmMgr == null) {
				TZLog.d(tag, "cancelFreeOneMonthAlarm...alarmMgr == null");
			}

			if (alarmFreeOneMonthIntent == null) {
				TZLog.d(tag, "cancelFreeOneMonthAlarm...alarmFreeOneMonthIntent == null");
			}
		}

	}

	public void cancelInTwoWeekAlarm() {
		if (alarmMgr != null && alarmInTwoWeekIntent != null) {
			TZLog.d(tag, "cancelInTwoWeekAlarm...");
			alarmMgr.cancel(alarmInTwoWeekIntent);
		} else {
			if (alarmMgr == null) {
				TZLog.d(tag, "cancelInTwoWeekAlarm...alarmMgr == null");
			}

			if (alarmInTwoWeekIntent == null) {
				TZLog.d(tag, "cancelInTwoWeekAlarm...alarmInTwoWeekIntent == null");
			}
		}

	}

	public void cancelOutTwoWeekAlarm() {
		if (alarmMgr != null && alarmOutTwoWeekIntent != null) {
			TZLog.d(tag, "cancelOutTwoWeekAlarm...");
			alarmMgr.cancel(alarmOutTwoWeekIntent);
		} else {
			if (alarmMgr == null) {
				TZLog.d(tag, "cancelOutTwoWeekAlarm...alarmMgr == null");
			}

			if (alarmOutTwoWeekIntent == null) {
				TZLog.d(tag, "cancelOutTwoWeekAlarm...alarmOutTwoWeekIntent == null");
			}
		}

	}

	/**
	 * Cancels the in-two-week alarm and then the out-two-week alarm; each logs separately if its
	 * intent is unset.
	 */
	public void cancelTwoWeekAlarm() {

		TZLog.d(tag, "cancelTwoWeekAlarm...");
		cancelInTwoWeekAlarm();
		cancelOutTwoWeekAlarm();
	}

	/**
	 * The out-two-week alarm has gone off: its intent is spent and there is nothing left to cancel.
	 */
	public void handleAlarmOutTwoWeek() {
		TZLog.d(tag, "handleAlarmOutTwoWeek...");
		// After this, cancelOutTwoWeekAlarm takes its else branch and only logs.
		alarmOutTwoWeekIntent = null;
	}

	/**
	 * The free-one-month alarm has gone off: its intent is spent and there is nothing left to cancel.
	 */
	public void handleAlarmFreeOneMonth() {
		TZLog.d(tag, "handleAlarmFreeOneMonth...");
		alarmFreeOneMonthIntent = null;
	}
}
