/*
 * Learns the time of day the user usually checks in, per weekday, and schedules local reminder
 * notifications through AlarmManager. Each check-in folds the current minute of the day into a
 * weighted running average for that weekday (newCheckinTimeRecord, then computeAndSetRecordData)
 * and stores the list as "day,time,weight;" strings. When auto-remind is on, it then replaces the
 * pending alarm with one two days ahead at the learned time. When the alarm broadcast arrives,
 * onReceiveBroadcast shows the notification and, with auto-remind on, schedules the next one. A
 * separate alarm drives the six-day check-in notification. All state lives in one lazily created
 * instance loaded from preferences.
 */
package me.elrania.app.im.manager.coupon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;

public final class CheckinPushManager {

	private static final String tag = "CheckinPushManager";
	static CheckinPushManager instance;
	/**
	 * AlarmManager fetched lazily by getAM and reused after that.
	 */
	private AlarmManager AM;
	/**
	 * Auto-remind setting, loaded from preferences and rewritten by setRemindAuto; it decides
	 * whether check-ins and alarm deliveries reschedule the reminder.
	 */
	private boolean mIsRemindFlag;
	/**
	 * At most one record per weekday is expected, kept in insertion order; getN falls back to the
	 * first entry when a weekday has no record.
	 */
	private ArrayList<RecordData> mRecordList;
	/**
	 * Minutes per day; also used as the value for exactly midnight in getNowTimeFromMidNight.
	 */
	private static final int ONE_DAY_IN_MINUTE = 1440;
	/**
	 * Wall-clock ms of the last matching update in computeAndSetRecordData; it starts at 0, so the
	 * first update is never debounced.
	 */
	private long lastHandleTime;
	/**
	 * Debounce window in ms: a second check-in for the same weekday within 5 s leaves the average
	 * unchanged.
	 */
	private static final long repeatRestricterInLong = 5000;

	/**
	 * One weekday's learned check-in time. day is a Calendar DAY_OF_WEEK value, time is minutes
	 * since midnight, and weight is how many samples the average holds, capped at maxWeight.
	 */
	public class RecordData {
		private int day; // 1-7
		private int time; // 1440/day
		private int weight; // 1-10 , how many times we have managed the time
							// data.

		private static final int maxWeight = 10;

		private static final String splitterStr = ",";

		private RecordData(int day, int time, int weight) {
			this.day = day;
			this.time = time;
			this.weight = weight;
		}

		/**
		 * Serialized as "day,time,weight", the format that the String constructor parses back.
		 */
		private String createString() {
			return day + splitterStr + time + splitterStr + weight;
		}

		/**
		 * Malformed input only logs a warning and leaves all three fields at 0; readLocalData
		 * still adds such a record to the list.
		 */
		private RecordData(String dataStr) {
			if (dataStr.length() > 0 && dataStr.contains(splitterStr)) {
				final String[] dataString = dataStr.split(splitterStr);
				if (dataString.length == 3) {
					this.day = Integer.valueOf(dataString[0]); // day
					this.time = Integer.valueOf(dataString[1]); // time
					this.weight = Integer.valueOf(dataString[2]);
				} else {
					TZLog.w(tag,
							"CheckinRecordData creation array size error,data is: "
									+ dataStr);
				}
			} else {
				TZLog.w(tag,
						"CheckinRecordData creation string format error,data is: "
								+ dataStr);
			}
		}

		public static int getDay(RecordData record) {
			return record.day;
		}

		public static int getTime(RecordData record) {
			return record.time;
		}

		public static int getWeight(RecordData record) {
			return record.weight;
		}

		public static void setTime(RecordData record, int timeC) {
			record.time = timeC;
		}

		public static void setWeight(RecordData record, int weightC) {
			record.weight = weightC;
		}

		public static String toDataString(RecordData record) {
			return record.createString();
		}
	}

	private CheckinPushManager() {
		TZLog.d(tag, "Contructor of CHeckinPushManager");
		readLocalData();
	}

	/**
	 * varible: mRecordList, day. set: mRecordList, time,weight.
	 * 目的是把正确(准确)的签到时间信息保存到列表中.
	 *
	 * @param day
	 *            , the date time. 1-7
	 */
	private void computeAndSetRecordData(int day) {
		TZLog.d(tag,
				"computeAndSetRecordData is called,dataString before compute:"
						+ getDataStringFromList() + "---today is:" + day);

		// Minutes since midnight, from 1 to 1440, sampled once and used both for the average and
		// for a new record.
		int nowTime = getNowTimeFromMidNight();
		TZLog.d(tag,
				"computeAndSetRecordData is called, nowTimeCountedInMinuteFromMidNight:"
						+ nowTime);
		if (mRecordList == null) {
			TZLog.w(tag,
					"computeAndSetRecordData is called, mRecordList == null");
		}
		if (mRecordList != null) {
			if (mRecordList.size() > 0) {
				boolean foundRecord = false;
				// The loop does not break. A duplicate record for the same day is visited too, but
				// it falls inside the 5 s debounce that was just set, so it stays unchanged.
				for (RecordData record : mRecordList) {
					if (RecordData.getDay(record) == day) {
						TZLog.d(tag,
								"computeAndSetRecordData is called,lastHandleTime = "
										+ lastHandleTime);
						if (System.currentTimeMillis() - lastHandleTime > repeatRestricterInLong) {
							int timeOld = RecordData.getTime(record);
							int weightOld = RecordData.getWeight(record);
							// Weighted running average with integer division: timeOld 600, weight
							// 3 and nowTime 700 give (600*3+700)/4 = 625, and the weight becomes
							// 4.
							int time = timeOld * weightOld + nowTime;
							time = time / (weightOld + 1);

							/**
							 * add restriction for the computed time.
							 */
							RecordData.setTime(record, time);
							// Averages below 480 (08:00) are reset to 540 (09:00) and those above
							// 1320 (22:00) to 1260 (21:00), so reminders fall in daytime hours.
							if (time < 480) {
								RecordData.setTime(record, 540);
							} else if (time > 1320) {
								RecordData.setTime(record, 1260);
							}

							// Once the weight reaches 10 it stops growing, so each new sample
							// keeps at least a one-in-eleven share of the average.
							if (weightOld < RecordData.maxWeight) {
								RecordData.setWeight(record, weightOld + 1);
							}
						}
						// Updated even when the debounce skipped the change, so repeated calls
						// less than 5 s apart keep extending the quiet period.
						lastHandleTime = System.currentTimeMillis();
						foundRecord = true;
					}
				}
				// The first check-in on this weekday starts its record at the current minute with
				// weight 1.
				if (!foundRecord) {
					RecordData newRecord = new RecordData(day, nowTime, 1);
					mRecordList.add(newRecord);
				}
			} else {
				RecordData newRecord = new RecordData(day, nowTime, 1);
				mRecordList.add(newRecord);
			}
			TZLog.d(tag,
					"computeAndSetRecordData is called,dataString after compute:"
							+ getDataStringFromList());
		}
	}

	private AlarmManager getAM() {
		if (AM == null) {
			AM = (AlarmManager) DTApplication.getInstance().getSystemService(
					Context.ALARM_SERVICE);
		}
		return AM;
	}

	/**
	 * Request code 0 is shared with getPI, but the target receivers differ, so the two alarms stay
	 * separate; an equal intent rebuilt here matches the earlier PendingIntent when cancelling.
	 */
	private PendingIntent getCheckInContinueSixDaysPI() {
		Intent intent = new Intent(DTApplication.getInstance(),
				CheckinContinueSixDayReceiver.class);
		return PendingIntent.getBroadcast(DTApplication.getInstance(), 0, intent,
				Android12ToolsKt.getPendingIntentFlags());
	}

	/**
	 * 把列表转化为字符串.
	 *
	 * @return 字符串数据
	 */
	private String getDataStringFromList() {
		if (mRecordList != null) {
			TZLog.d(tag, "getDataStringFromList is called, listSize:"
					+ mRecordList.size());
		}
		String dataString = "";
		if (mRecordList != null) {
			if (mRecordList.size() > 0) {
				for (RecordData recordData : mRecordList) {
					// Every record is followed by ";", so one record gives "2,540,3;" and an empty
					// list gives "".
					dataString += RecordData.toDataString(recordData) + ";";
				}
			}
		}
		return dataString;
	}

	/**
	 * Created lazily without synchronisation; the constructor loads the flag and the records from
	 * preferences.
	 */
	public static CheckinPushManager getInstance() {
		TZLog.d(tag, "getInstance is called");
		if (instance == null) {
			instance = new CheckinPushManager();
		}
		return instance;
	}

	/**
	 * @param day
	 *            ,about which day should we get the count time data. 1-7
	 * @return CountedTime in Minute in N day.
	 */
	private int getN(int day) {
		/**
		 * convert the day from normal value to expected number.
		 */
		if (day > 7) {
			// Callers pass today plus 1 or 2, so values up to 9 wrap into 1 to 7: Friday (6) plus
			// 2 is 8, which becomes Sunday (1).
			day -= 7;
		}
		int N;
		if (mRecordList != null) {
			if (mRecordList.size() > 0) {
				for (RecordData recordData : mRecordList) {
					if (day == RecordData.getDay(recordData)) {
						N = RecordData.getTime(recordData);
						TZLog.d(tag, "getN is called. find the day of:" + day
								+ "---record.time is:" + N);
						return N;
					}
				}
				/**
				 * can't find data in the target day. use the old day 's time
				 */
				Iterator<RecordData> it = mRecordList.iterator();
				if (it.hasNext()) {
					RecordData data = it.next();
					N = RecordData.getTime(data);
					TZLog.i(tag, "getN is called. cannot find the day of:"
							+ day + "---use day of:" + RecordData.getDay(data)
							+ "---record.time is:" + N);
					return N;
				}
			}
		}
		/**
		 * return the time when invoke this method, in case no record found.
		 */
		N = getNowTimeFromMidNight();
		TZLog.d(tag,
				"getN is called. cannot find any checkin record. use time of now.it is:"
						+ N);
		return N;
	}

	/**
	 * Rebuilt on each call; an equal intent with the same request code matches the existing
	 * PendingIntent, which lets cancel remove the earlier alarm.
	 */
	private PendingIntent getPI() {
		Context context = DTApplication.getInstance().getApplicationContext();
		Intent intent = new Intent(context, CheckinRemindReceiver.class);
		return PendingIntent.getBroadcast(DTApplication.getInstance(), 0, intent,
				Android12ToolsKt.getPendingIntentFlags());
	}

	/**
	 * Runs once from the constructor; mRecordList is non-null afterwards even if nothing was
	 * stored.
	 */
	private void readLocalData() {
		mIsRemindFlag = SharedPreferencesUtil.readShouldRemindCheckin();

		mRecordList = new ArrayList<RecordData>();
		String dataLocal = SharedPreferencesUtil.readCheckinRecordData();
		TZLog.d(tag, "readLocalData is called.BEFORE---dataLocalString:"
				+ dataLocal);
		// Stored data needs at least one ";" to be parsed; String.split drops the trailing empty
		// piece, so "7,600,2;" yields one record.
		if (dataLocal.length() > 0 && dataLocal.contains(";")) {
			String[] datas = dataLocal.split(";");
			if (datas.length > 0) {
				for (String record : datas) {
					RecordData recordData = new RecordData(record);
					mRecordList.add(recordData);
				}
			}

			TZLog.i(tag, "readLocalData is called. AFTER---remindFlag:"
					+ mIsRemindFlag + "---mRecordList:"
					+ getDataStringFromList());
		}

	}

	/**
	 * 清除上一次的push闹钟, 并按两天后的签到时间重新设置.
	 *
	 * @param day
	 *            , about which day should we create the checkin push if user
	 *            has not checkin.
	 */
	private void resetPushSchedule(int day) {
		// The delay is the rest of today, plus all of tomorrow, plus the learned minute two days
		// ahead. At 600 with N 540, 2880-600+540 = 2820 minutes, which is 09:00 the day after
		// tomorrow.
		TZLog.d(tag, "resetPushSchedule is Called, today is:" + day);
		/** 依赖于7天调用*/
		int timeIntervelImMinutes = (ONE_DAY_IN_MINUTE * 2)
				- getNowTimeFromMidNight() + getN(day + 2);
		TZLog.d(tag, "resetPushSchedule called. timeIntervelImMinutes is :"
				+ timeIntervelImMinutes);
		// Cancelling first leaves only the new reminder alarm pending.
		getAM().cancel(getPI());
		getAM().set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + timeIntervelImMinutes * 60 * 1000,
				getPI());
	}

	private void saveLocalCheckinTimeData() {
		TZLog.d(tag, "saveLocalCheckinTimeData is called.dataListString:"
				+ getDataStringFromList());
		// Overwrites the whole stored string with the current list.
		SharedPreferencesUtil.saveCheckinRecordData(getDataStringFromList());
	}

	private void saveLocalIsRemind() {
		SharedPreferencesUtil.saveShouldRemindCheckin(mIsRemindFlag);
	}

	private void showCheckInContinueSixDaysPush(String title, String message) {
		ToolsForNotification.generateCustomCheckInPush(0,title,message);
	}

	private void showPush() {
		ToolsForNotification.generateCheckinRemindLocalPush();
	}

	/****
	 * push
	 * */

	public void cancelAmForCheckInContinueSixDays(){
		// Cancels only the six-day alarm; the regular reminder alarm is untouched.
		getAM().cancel(getCheckInContinueSixDaysPI());
	}

	public void setAmForCheckInContinueSixDays(long delayTimeMs){
		PendingIntent pi = getCheckInContinueSixDaysPI();
		// delayTimeMs is used as an absolute wall-clock trigger time in ms, not as an offset from
		// now.
		getAM().set(AlarmManager.RTC_WAKEUP, delayTimeMs, pi);
	}

	public void createOneTimePushDelayed() {
		TZLog.i(tag, "createOneTimePushDelayed is called");
		// Runs only when auto-remind is off, setting a one-off reminder for tomorrow at the
		// learned time. At 1320 (22:00) with N 600, the delay is 1440-1320+600 = 720 minutes,
		// which is 10:00 tomorrow.
		if (!mIsRemindFlag) {
		/** 依赖于7天调用*/
			int timeIntervelImMinutes = (ONE_DAY_IN_MINUTE * 1)
					- getNowTimeFromMidNight() + getN(getDayOfWeek() + 1);
			TZLog.i(tag, "resetPushSchedule called. timeIntervelImMinutes is :"
					+ timeIntervelImMinutes);
			// Any pending reminder alarm is replaced, since both use getPI.
			getAM().cancel(getPI());
			getAM().set(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + timeIntervelImMinutes * 60
							* 1000, getPI());
		} else {
			TZLog.w(tag,
					"createOneTimePushDelayed called. autoRemind is true, don't createPushNotification");
		}
	}

	/**
	 * get the day of week now. 1-7
	 *
	 * @return the day of week.
	 */
	public int getDayOfWeek() {
		// Stays 0, outside the range 1 to 7, if reading the calendar fails.
		int dayOfWeek = 0;
		try {
			Calendar calander = Calendar.getInstance();
			calander.setTimeZone(TimeZone.getDefault());
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
			dayOfWeek = (int) (calander.get(Calendar.DAY_OF_WEEK));
			TZLog.v(tag, "getDayOfWeek is Called, TimeZone is:"
					+ TimeZone.getDefault());
		} catch (Exception e) {
			TZLog.e(tag, "error when trying get system dayOfWeek");
		}
		TZLog.d(tag, "getDayOfWeek is Called, today is:" + dayOfWeek);
		return dayOfWeek;
	}

	/**
	 * @return the time count in minute from the mid-night 00:00. [1-1440], 00:00 counts as 1440
	 */
	public int getNowTimeFromMidNight() {
		// -1 is returned only if reading the calendar fails.
		int nowTimeCountedInMinuteFromMidNight = -1;
		try {
			Calendar calander = Calendar.getInstance();
			calander.setTimeZone(TimeZone.getDefault());
			int hourNow = (int) (calander.get(Calendar.HOUR_OF_DAY));
			int minuteNow = (int) (calander.get(Calendar.MINUTE));
			nowTimeCountedInMinuteFromMidNight = hourNow * 60 + minuteNow;
		} catch (Exception e) {
			TZLog.e(tag, "error when trying getNowTimeFromMidNight");
		}
		// Midnight maps to 1440 instead of 0, so the range is 1 to 1440: 00:00 gives 1440 and
		// 00:01 gives 1.
		if (nowTimeCountedInMinuteFromMidNight == 0) {
			nowTimeCountedInMinuteFromMidNight = ONE_DAY_IN_MINUTE;
		}
		return nowTimeCountedInMinuteFromMidNight;
	}

	public boolean isRemind() {
		return mIsRemindFlag;
	}

	public void newCheckinTimeRecord() {
		TZLog.d(tag, "newCheckinTimeRecord is called");
		// The record is updated and saved on every check-in, whether or not auto-remind is on;
		// only the rescheduling depends on the flag.
		int day = getDayOfWeek();
		computeAndSetRecordData(day);
		saveLocalCheckinTimeData();
		if (mIsRemindFlag) {
			resetPushSchedule(day);
		}
	}

	public void onContinueSixDayReceiveBroadcast() {
		showCheckInContinueSixDaysPush(DTApplication.getInstance().getResources().getString(R.string.push_check_in_tip1),DTApplication.getInstance().getResources().getString(R.string.push_check_in_now));
	}


	public void onReceiveBroadcast(Intent intent) {

		// The notification is shown either way; only with auto-remind on is the next alarm, two
		// days out, set up.
		if (mIsRemindFlag) {
			showPush();
			resetPushSchedule(getDayOfWeek());
		} else {
			showPush();
		}
	}

	public void setRemindAuto(boolean auto) {
		TZLog.d(tag, "setRemindAuto is called, auto?" + auto);
		// The flag is saved before it is acted on. Enabling records a check-in at the current time
		// and schedules from it; disabling cancels the reminder alarm but not the six-day one.
		mIsRemindFlag = auto;
		saveLocalIsRemind();
		if (auto) {
			newCheckinTimeRecord();
		} else {
			getAM().cancel(getPI());
		}
	}
}
