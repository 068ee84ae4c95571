/*
 * Stores private number records and voicemail greeting rows in SQLite through static methods that
 * share one lazily prepared database handle. A number row holds the whole item serialized with
 * Gson, so a single-field update reads the row, changes the object and writes it back through the
 * same replace-on-conflict insert that bulk saves use. Greeting rows are only ever appended, and
 * they are folded into a lookup map when read.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.database.DatabaseManager;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps the user's private numbers (one row per number, the item as JSON) and the downloaded
 * voicemail greetings (number, greeting URL, local file) in the app database.
 */
public class DBPrivatePhoneUtil {
    private static final String tag = "DBPrivatePhoneUtil";

    private static final String TABLE_PRIVATE_PHONE = "dt_private_phone";
    private static final String TABLE_GREETING = "dt_private_phone_greeting";
    private static final String CREATE_PRIVATE_PHONE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRIVATE_PHONE
            + " (phoneNumber TEXT PRIMARY KEY, data TEXT)";
    private static final String CREATE_GREETING_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_GREETING
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phoneNumber TEXT, url TEXT, path TEXT)";

    /**
     * The CREATE statements run only on the first getDB call in a process. Because they use IF NOT
     * EXISTS, running them again would be harmless but wasteful.
     */
    private static boolean sTablesCreated = false;

    /**
     * This is synchronized so that two threads arriving together cannot both see the flag as false
     * and both run the table setup.
     */
    private static synchronized SQLiteDatabase getDB() {
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        if (!sTablesCreated) {
            db.execSQL(CREATE_PRIVATE_PHONE_TABLE);
            db.execSQL(CREATE_GREETING_TABLE);
            sTablesCreated = true;
        }
        return db;
    }

    /**
     * Adds the numbers, replacing the stored row of a number already there.
     */
    public static void InsertDBPrivatePhoneData(ArrayList<PrivatePhoneItemOfMine> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDB();
        Gson gson = new Gson();
        // The whole list goes in one transaction. If an insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        db.beginTransaction();
        try {
            for (PrivatePhoneItemOfMine item : list) {
                // Rows without a number are skipped because phoneNumber is the primary key.
                if (item == null || item.phoneNumber == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("phoneNumber", item.phoneNumber);
                values.put("data", gson.toJson(item));
                // CONFLICT_REPLACE acts on the phoneNumber key, so saving a number again
                // overwrites its data column. The table therefore never holds more than one row
                // per number.
                db.insertWithOnConflict(TABLE_PRIVATE_PHONE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void DeleteDBPrivatePhoneData(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        getDB().delete(TABLE_PRIVATE_PHONE, "phoneNumber = ?", new String[]{phoneNumber});
    }

    /**
     * A null item is ignored; otherwise the row is deleted by the item's number.
     */
    public static void DeleteDBPrivatePhoneData(PrivatePhoneItemOfMine item) {
        if (item != null) {
            DeleteDBPrivatePhoneData(item.phoneNumber);
        }
    }

    public static void deleteDBPrivatePhoneData(ArrayList<PrivatePhoneItemOfMine> list) {
        if (list == null) {
            return;
        }
        for (PrivatePhoneItemOfMine item : list) {
            DeleteDBPrivatePhoneData(item);
        }
    }

    public static ArrayList<PrivatePhoneItemOfMine> GetMyPrivatePhoneListFromDB() {
        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
        Cursor cursor = getDB().rawQuery("select data from " + TABLE_PRIVATE_PHONE, null);
        if (cursor == null) {
            return list;
        }
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            // A row whose JSON fails to parse is logged and skipped, so one bad row does not lose
            // the rest of the list.
            try {
                PrivatePhoneItemOfMine item = gson.fromJson(cursor.getString(0), PrivatePhoneItemOfMine.class);
                if (item != null) {
                    list.add(item);
                }
            } catch (Exception e) {
                TZLog.e(tag, "GetMyPrivatePhoneListFromDB e=" + e.getMessage());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns null when the number has no row.
     */
    private static PrivatePhoneItemOfMine getItem(String phoneNumber) {
        Cursor cursor = getDB().rawQuery("select data from " + TABLE_PRIVATE_PHONE + " where phoneNumber = ?",
                new String[]{phoneNumber});
        PrivatePhoneItemOfMine item = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                item = new Gson().fromJson(cursor.getString(0), PrivatePhoneItemOfMine.class);
            }
            cursor.close();
        }
        return item;
    }

    /**
     * Goes through the bulk insert so that a single update gets the same replace-by-number
     * behaviour.
     */
    private static void saveItem(PrivatePhoneItemOfMine item) {
        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
        list.add(item);
        InsertDBPrivatePhoneData(list);
    }

    public static void UpdateDBPrivatePhoneDataForAutoSuspend(String phoneNumber, boolean autoSuspend) {
        if (phoneNumber == null) {
            return;
        }
        // Read-modify-write: a number with no stored row is left alone, and nothing new is
        // inserted.
        PrivatePhoneItemOfMine item = getItem(phoneNumber);
        if (item != null) {
            item.mBAutoSuspend = autoSuspend;
            saveItem(item);
        }
    }

    public static void UpdateDBPrivatePhoneForOrderResponse(String phoneNumber, int payType, double gainTime,
                                                            double payTime, double expireTime, int provision) {
        if (phoneNumber == null) {
            return;
        }
        PrivatePhoneItemOfMine item = getItem(phoneNumber);
        if (item != null) {
            item.payType = payType;
            item.gainTime = gainTime;
            // payTime is truncated to an int, so 12.9 is stored as 12, while the other times stay
            // double.
            item.payTime = (int) payTime;
            item.expireTime = expireTime;
            item.provision = provision;
            // A new order response always marks the number as not expired.
            item.isExpire = 0;
            saveItem(item);
        }
    }

    public static void InsertDBForSaveGreetingFile(String phoneNumber, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("phoneNumber", phoneNumber);
        values.put("url", url);
        values.put("path", path);
        // This is a plain insert with an autoincrement id, so saving a greeting for the same
        // number and URL twice leaves two rows.
        getDB().insert(TABLE_GREETING, null, values);
    }

    /**
     * The downloaded greetings, keyed as VoicemailMgr looks them up (number and URL file name).
     */
    public static Map<String, String> GetGreetingMapFromDB() {
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = getDB().rawQuery("select phoneNumber, url, path from " + TABLE_GREETING, null);
        if (cursor == null) {
            return map;
        }
        while (cursor.moveToNext()) {
            // Rows with the same key collapse in the map, and the path of the row read last wins.
            // Rows whose key comes back empty are dropped.
            String key = VoicemailMgr.getInstance().getKey(cursor.getString(0), cursor.getString(1));
            if (!key.isEmpty()) {
                map.put(key, cursor.getString(2));
            }
        }
        cursor.close();
        return map;
    }
}
