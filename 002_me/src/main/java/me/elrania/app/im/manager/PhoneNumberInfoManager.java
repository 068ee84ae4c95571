/*
 * Answers whether a phone number needs a leading zero, using fixed rules for a few country codes,
 * an in-memory cache, and the phoneNumberInfo SQLite table. The cache is filled from the table
 * once by readAllData on DBThread. Numbers not in the cache trigger a server request through
 * TpClient, and callers get false meanwhile. The response arrives in
 * onRequestPhoneNumberInfoResponse, which updates the cache right away, then writes the row on
 * DBThread and stores the number's fraud flag in shared preferences.
 */
package me.elrania.app.im.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ConcurrentHashMap;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.RequestPhoneNumberInfoCmd;
import me.elrania.app.im.datatype.RequestPhoneNumberInfoResponse;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtilBindNumbers;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

public class PhoneNumberInfoManager {
	private static final String TAG = "PhoneNumberInfoManager";

	/**
	 * Keyed by makeKey(countryCode, number). A value of true means the number needs a leading
	 * zero.
	 */
	private ConcurrentHashMap<String, Boolean> mCachedList = new ConcurrentHashMap<>();

	private static final int UNLOAD = 0;
	private static final int LOADING = 1;
	private static final int LOAD_FINISHED = 2;
	/**
	 * readAllData moves this from UNLOAD to LOADING to LOAD_FINISHED and never back, so the table
	 * is read into the cache at most once.
	 */
	private int loadDataStatus = UNLOAD;

	public static PhoneNumberInfoManager getInstance() {
		return PhoneNumberInfoManagerHolder.instance;
	}

	public static abstract class PhoneNumberInfoManagerHolder {
		private static PhoneNumberInfoManager instance = new PhoneNumberInfoManager();
	}

	private PhoneNumberInfoManager() {}

	/**
	 * Only errCode 0 is handled, and then resp must be a RequestPhoneNumberInfoResponse for the
	 * cast. The fraud flag is keyed by countryCode and phoneNumber joined with no separator,
	 * unlike the cache key.
	 */
	public void onRequestPhoneNumberInfoResponse(DTRestCallBase resp) {
		TZLog.d(TAG, "response errCode:" + resp.getErrCode());
		if (resp.getErrCode() == 0) {
			RequestPhoneNumberInfoResponse response = (RequestPhoneNumberInfoResponse) resp;
			TZLog.d(TAG, "response :" + response.toString());
			String countryCode = response.countryCode;
			String phoneNumber = response.phoneNumber;
			int isNeedZero = response.isNeedZero;
			int isFraudNumber = response.isFraud;

			addData(countryCode, phoneNumber, isNeedZero);
			SharedPreferencesUtilBindNumbers.setBindNumbersFraudInfo(countryCode
					+ phoneNumber, isFraudNumber);

		}

	}

	/**
	 * For example, "44" and "7700" give "44#7700". If either part is null, the result is the empty
	 * key, shared by all such pairs.
	 */
	private String makeKey(String countryCode, String phonenumber) {
		if (countryCode != null && phonenumber != null) {
			return countryCode + "#" + phonenumber;
		}
		return "";
	}

	/**
	 * The cache is updated first so isNeedZero sees the answer at once. The row is written later
	 * on DBThread: an update if a row for the pair exists, otherwise an insert. Only an isNeedZero
	 * of 1 counts as true.
	 */
	public void addData(final String countryCode, final String phonenumber,
			final int isNeedZero) {
		mCachedList.put(makeKey(countryCode, phonenumber), isNeedZero == 1);

		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(queryData(countryCode, phonenumber)) {
					updateData(countryCode, phonenumber, isNeedZero);
				} else {
					insertData(countryCode, phonenumber, isNeedZero);
				}
			}
		});
	}

	private void insertData(String countryCode, String phonenumber, int isNeedZero) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("countryCode", countryCode);
		values.put("phonenumber", phonenumber);
		values.put("isNeedZero", isNeedZero);
		db.insert("phoneNumberInfo", null, values);
		values.clear();
	}

	public void updateData(String countryCode, String phonenumber, int isNeedZero) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("isNeedZero", isNeedZero);
		db.update("phoneNumberInfo", values, "countryCode=? and phonenumber=?", new String[]{countryCode, phonenumber});
		values.clear();
	}

	/**
	 * Despite the variable name, this returns whether any row exists for the pair, not that row's
	 * isNeedZero value.
	 */
	public boolean queryData(String countryCode, String phonenumber) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		Cursor cursor = db.rawQuery("select * from phoneNumberInfo where countryCode =? and phonenumber =?",
				new String[]{countryCode, phonenumber});

		boolean needZero = (cursor != null && cursor.getCount() != 0);

		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}

		return needZero;
	}

	/**
	 * countryCode must be non-null, since equals is called on it. For other codes, a cache miss
	 * returns false at once. Before the first load, the table is read on DBThread, and a request
	 * is sent only if the key is still absent afterwards. After the load, a request is posted
	 * directly. A later call then returns the cached answer.
	 */
	public boolean isNeedZero(String countryCode, String phonenumber) {
		TZLog.i(TAG, "isNeedZero countryCode " + countryCode + " phonenumber " + phonenumber);
		if (countryCode.equals("86") || countryCode.equals("1")) {
			return false;
		}

		if (countryCode.equals("39")) {
			return true;
		}

		final String key = makeKey(countryCode, phonenumber);
		if (loadDataStatus == UNLOAD) {
			DBThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					readAllData();
					if (mCachedList.get(key) == null) {
						requestPhoneNumberInfo(countryCode, phonenumber);
					}
				}
			});
			return false;
		} else {
			if (mCachedList.get(key) != null) {
				return mCachedList.get(key);
			}

			DBThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					requestPhoneNumberInfo(countryCode, phonenumber);
				}
			});
			return false;
		}
	}

	public void loadData() {
		if(loadDataStatus == UNLOAD) {
			DBThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					readAllData();
				}
			});
		}
	}

	/**
	 * The early return makes repeated posts from loadData and isNeedZero harmless, because only
	 * the first run reads the table. Rows whose isNeedZero is not 1 load as false.
	 */
	public void readAllData(){
		TZLog.d(TAG, "read All Data in db");
		if(loadDataStatus != UNLOAD){
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		Cursor cursor = db.rawQuery("select * from phoneNumberInfo;", null);
		loadDataStatus = LOADING;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String countryCode = cursor.getString(cursor.getColumnIndex("countryCode"));
				String phoneNumber = cursor.getString(cursor.getColumnIndex("phonenumber"));
				int isNeedZero = cursor.getInt(cursor.getColumnIndex("isNeedZero"));
				mCachedList.put(makeKey(countryCode, phoneNumber), (isNeedZero == 1));
			}
			cursor.close();
		}
		loadDataStatus = LOAD_FINISHED;

		TZLog.d(TAG, "read All Data in db finish");
	}
	
	/**
	 * Differs from requestBindPhoneNumberInfo only in the queryType string sent.
	 */
	public void requestPhoneNumberInfo(String countryCode, String phoneNumber) {
		TZLog.d(TAG, "requestPhoneNumberInfo countrycode:" + countryCode + " phoneNumber:" + phoneNumber);
		RequestPhoneNumberInfoCmd cmd = new RequestPhoneNumberInfoCmd();
		cmd.countryCode = countryCode;
		cmd.phoneNumber = phoneNumber;
		cmd.queryType = "1,7";

		TpClient.getInstance().RequestPhoneNumberInfo(cmd);
	}

	public void requestBindPhoneNumberInfo(String countryCode, String phoneNumber) {
		TZLog.d(TAG, "requestPhoneNumberInfo countrycode:" + countryCode + " phoneNumber:" + phoneNumber);
		RequestPhoneNumberInfoCmd cmd = new RequestPhoneNumberInfoCmd();
		cmd.countryCode = countryCode;
		cmd.phoneNumber = phoneNumber;
		cmd.queryType = "2";

		TpClient.getInstance().RequestPhoneNumberInfo(cmd);
	}

}
