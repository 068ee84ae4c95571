/*
 * Static helpers for the coupon table in BillingDB. Most work is posted to DBThread, and when it
 * finishes a task is sent to the main thread to broadcast an intent chosen by the TYPE_ constants.
 * readTable loads every row into DTCouponType objects and gives them to CouponMgr before
 * broadcasting, and updateCouponData replaces the table's contents. The discount is stored as text
 * in the reserved1 column and parsed back when read.
 */
package me.elrania.app.im.billing;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.log.TZLog;

public class CouponTableUtil {

	private static final String tag = "Coupon";
	/**
	 * Passed to sendBroadcast to pick the intent action; readTable passes its caller's type
	 * through.
	 */
	public static final int TYPE_INIT = 1;
	public static final int TYPE_RE_READ = 2;
	public static final int TYPE_INSERT_FINISH = 3;
	public static final int TYPE_CLEAR_FINISH = 4;

	/**
	 * Returns before the row is written; TYPE_INSERT_FINISH is broadcast on the main thread after
	 * the insert.
	 */
	public static void insertTable(final DTCouponType coupon) {
		if (coupon == null) {
			return;
		}
		DBThread.getInstance().post(new Runnable() {

			@Override
			public void run() {
				TZLog.d(tag, "insert new coupon,in run method." + coupon.toString());
				SQLiteDatabase db = BillingDB.getInstance().getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("type", coupon.type);
				cv.put("couponId", coupon.couponId);
				cv.put("priority", coupon.priority);
				cv.put("useNum", coupon.useNum);
				cv.put("resetNum", coupon.resetNum);
				cv.put("lifeTime", coupon.lifeTime);
				cv.put("schema", coupon.schema);
				cv.put("content", coupon.content);
				cv.put("getTimeLong", coupon.getTimeLong);
				// Example: a discount of 15 is stored as "15" and turned back into 15 by
				// readTable.
				cv.put("reserved1", coupon.discount + "");
				db.insert("coupon", null, cv);
				DTApplication.getInstance().executeInMainthread(new Runnable() {
					@Override
					public void run() {
						sendBroadcast(TYPE_INSERT_FINISH);
					}
				});
			}
		});
	}

	/**
	 * Runs synchronously on the calling thread and sends no broadcast; returns 0 when nothing
	 * matched or the delete threw.
	 */
	public static int deleteCouponID(int couponId) {
		TZLog.d(tag, "delete " + couponId);
		int deletedRowCount = 0;
		try {
			SQLiteDatabase db = BillingDB.getInstance().getWritableDatabase();
			deletedRowCount = db.delete("coupon", "couponId=? ",
					new String[] { "" + couponId });
		} catch (Exception e) {
		}
		return deletedRowCount;
	}

	/**
	 * Acts only when couponId is at least 0 and resetNum at least 1, so (5, 0) does nothing and
	 * sends no broadcast; only the resetNum column changes.
	 */
	public static void updateCouponIDForReset(final int couponId, final int resetNum) {
		if (couponId > -1 && resetNum > 0) {
			DBThread.getInstance().post(new Runnable() {

				@Override
				public void run() {
					TZLog.d(tag, "reset use " + couponId);
					SQLiteDatabase db = BillingDB.getInstance().getWritableDatabase();
					ContentValues cv = new ContentValues();
					cv.put("resetNum", resetNum);
					db.update("coupon", cv, "couponId = ?",
							new String[] { String.valueOf(couponId) });
					DTApplication.getInstance().executeInMainthread(new Runnable() {
						@Override
						public void run() {
							sendBroadcast(TYPE_INSERT_FINISH);
						}
					});
				}
			});
		}
	}

	/**
	 * The list is built on the database thread and handed to CouponMgr on the main thread before
	 * the broadcast, so receivers see the new list.
	 */
	public static void readTable(final int type) {
		final ArrayList<DTCouponType> couponArray = new ArrayList<DTCouponType>();
		DBThread.getInstance().post(new Runnable() {

			@Override
			public void run() {
				try {
					SQLiteDatabase db = BillingDB.getInstance().getReadableDatabase();
					Cursor cursor = db.rawQuery("select * from coupon", null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							int curType = cursor.getInt(cursor.getColumnIndex("type"));
							int couponId = cursor.getInt(cursor.getColumnIndex("couponId"));
							int priority = cursor.getInt(cursor.getColumnIndex("priority"));
							int useNum = cursor.getInt(cursor.getColumnIndex("useNum"));
							int resetNum = cursor.getInt(cursor.getColumnIndex("resetNum"));
							double lifeTime = cursor.getDouble(cursor.getColumnIndex("lifeTime"));
							String schema = cursor.getString(cursor.getColumnIndex("schema"));
							String content = cursor.getString(cursor.getColumnIndex("content"));
							long startLong = cursor.getLong(cursor
									.getColumnIndex("getTimeLong"));
							String discountStr = cursor.getString(cursor
									.getColumnIndex("reserved1"));
							// Null or empty text gives 0; non-numeric text makes parseInt throw,
							// which the outer catch absorbs, ending the read with the rows
							// gathered so far.
							int discount = 0;
							if (discountStr != null && discountStr.length() > 0) {
								discount = Integer.parseInt(discountStr);
							}
							
							DTCouponType aCoupon = new DTCouponType(couponId, curType, priority, lifeTime, schema, content,
									startLong, useNum, resetNum, discount);
							couponArray.add(aCoupon);
						}
						cursor.close();
					}
				} catch (Exception e) {
				}
				TZLog.d(tag, "no deal with size=" + couponArray.size());
				// Runs even after a failure, so CouponMgr may get a partial or empty list.
				DTApplication.getInstance().executeInMainthread(new Runnable() {
					@Override
					public void run() {
						CouponMgr.getInstance().setCouponList(couponArray);
						sendBroadcast(type);
					}
				});
			}
		});
	}

	/**
	 * A type matching none of the four constants sends nothing.
	 */
	public static void sendBroadcast(int type) {
		if (type == TYPE_INIT) {
			Intent readIntent = new Intent(BroadcastAction.READ_COUPON_DB_INIT);
			DTApplication.getInstance().sendBroadcast(readIntent);
		} else if (type == TYPE_RE_READ) {
			Intent readInsert = new Intent(BroadcastAction.READ_COUPON_DB_REREAD);
			DTApplication.getInstance().sendBroadcast(readInsert);
		} else if (type == TYPE_INSERT_FINISH) {
			Intent readInsert = new Intent(BroadcastAction.INSERT_COUPON_DB_FINISH);
			DTApplication.getInstance().sendBroadcast(readInsert);
		} else if (type == TYPE_CLEAR_FINISH) {
			Intent readInsert = new Intent(BroadcastAction.CLEAR_COUPON_DB_FINISH);
			DTApplication.getInstance().sendBroadcast(readInsert);
		}
	}

	/**
	 * Deletes every row before inserting, so a null or empty list leaves the table empty and still
	 * broadcasts TYPE_INSERT_FINISH.
	 */
	public static void updateCouponData(final List<DTCouponType> couponsList) {

		DBThread.getInstance().post(new Runnable() {

			@Override
			public void run() {
				SQLiteDatabase db = BillingDB.getInstance().getWritableDatabase();
				db.delete("coupon", null, null);
				if (couponsList != null && couponsList.size() > 0) {
					for (final DTCouponType coupon : couponsList) {
						if (coupon != null) {
							// Stamps each coupon with the current time, which also changes the
							// caller's objects.
							coupon.getTimeLong = System.currentTimeMillis();
							ContentValues cv = new ContentValues();
							cv.put("type", coupon.type);
							cv.put("couponId", coupon.couponId);
							cv.put("priority", coupon.priority);
							cv.put("useNum", coupon.useNum);
							cv.put("resetNum", coupon.resetNum);
							cv.put("lifeTime", coupon.lifeTime);
							cv.put("schema", coupon.schema);
							cv.put("content", coupon.content);
							cv.put("getTimeLong", coupon.getTimeLong);
							cv.put("reserved1", coupon.discount + "");
							db.insert("coupon", null, cv);
						}
					}
				} else {
					TZLog.i(tag, "updateCouponData...coupons == null");
				}
				DTApplication.getInstance().executeInMainthread(new Runnable() {
					@Override
					public void run() {
						sendBroadcast(TYPE_INSERT_FINISH);
					}
				});
			}
		});
	}
}
