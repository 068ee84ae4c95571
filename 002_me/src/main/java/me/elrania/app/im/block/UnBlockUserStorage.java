/*
 * Stores blocked users in the dt_block_user SQLite table, using the handle from DatabaseManager.
 * One method loads every row into a map keyed by userId, another deletes rows by userId, and the
 * third upserts one row. The methods share no state besides that database.
 */
package me.elrania.app.im.block;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTBlockUser;
import me.syvovik.app.im.log.TZLog;

public class UnBlockUserStorage {

	private static final String tag = "UnBlockUserStorage";

	/**
	 * Columns are read by position 0 to 2, which must match the projection order. If two rows
	 * share a userId, the later one replaces the earlier in the map. A null cursor yields an empty
	 * map.
	 */
	public static Map<Long, DTBlockUser> InitBlockUserMapFromDB() {
		Map<Long, DTBlockUser> map = new HashMap<Long, DTBlockUser>();
		Cursor cursor = DatabaseManager.getInstance().getSqliteDB().query("dt_block_user", new String[] { "userId", "elraniaId", "displayName" }, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long userId = cursor.getLong(0);
				long elraniaId = cursor.getLong(1);
				String displayName = cursor.getString(2);
				DTBlockUser dtBlockUser = new DTBlockUser();
				dtBlockUser.userID = userId;
				dtBlockUser.elraniaID = elraniaId;
				dtBlockUser.displayName = displayName;
				map.put(userId, dtBlockUser);
			}
			cursor.close();
		}
		return map;
	}

	
	public static void deleteBlockUser(long userId){
		TZLog.d(tag, "deleteBlockUser : " + userId);
		DatabaseManager.getInstance().getSqliteDB().delete("dt_block_user", "userId =?", new String[] { "" + userId });
	}

	/**
	 * The count query picks update or insert, so saving a userId that already has a row overwrites
	 * its elraniaId and displayName instead of adding a row. If the cursor is null, count stays 0
	 * and a new row is inserted.
	 */
	public static void doSaveBlockUser(long userId,  long elraniaId, String displayName) {
		TZLog.d(tag,  " doSaveBlockUser userId " + userId);
		
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from dt_block_user where userId=? ", new String[] { String.valueOf(userId) });
		if (null != cursor){
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("elraniaId", elraniaId);
		values.put("displayName", displayName);
		if (count > 0){
			db.update("dt_block_user", values, "userId = ?", new String[] { "" + userId });
		} else {
			db.insert("dt_block_user", null, values);
		}
	}
}
