/*
 * Reads and deletes the paid call records stored in the pstn_call_record table. A query filters by
 * month, and optionally by target number, then maps each row to a PSTNCallRecord. Deletion is
 * posted to DBThread, so a query run on another thread right after a delete can still see the
 * record.
 */
package me.elrania.app.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse;

/**
 * The paid call records kept in the pstn_call_record table (written by
 * DatabaseManager.insertDBCallRecordsData), one month at a time.
 */
public class DBPstnCallRecordsUtil {

    /**
     * Removes the record on DBThread.
     */
    public static void DeletePSTNCallRecord(final long transactionId) {
        // Returns as soon as the task is posted; the delete itself runs later on DBThread.
        DBThread.getInstance().post(new Runnable() {
            public void run() {
                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                db.delete("pstn_call_record", "transactionId = ?", new String[]{String.valueOf(transactionId)});
            }
        });
    }

    /**
     * The stored records of the month (only those to phoneNumber when it is given), newest first;
     * null when the month holds none. Runs on the caller's thread.
     */
    public static QueryPSTNCallRecordResponse QueryPstnCallRecordsFromDB(String month, String phoneNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String selection = "month = ?";
        String[] args = new String[]{month};
        // A null or empty phoneNumber keeps the month-only filter. Otherwise the second
        // placeholder needs its own argument, so args is rebuilt with both values in placeholder
        // order.
        if (!TextUtils.isEmpty(phoneNumber)) {
            selection += " AND targetPhoneNum = ?";
            args = new String[]{month, phoneNumber};
        }
        ArrayList<PSTNCallRecord> list = new ArrayList<PSTNCallRecord>();
        // A null column list selects every column, and each one is then located by name below.
        Cursor cursor = db.query("pstn_call_record", null, selection, args, null, null, "startTime DESC");
        try {
            while (cursor.moveToNext()) {
                PSTNCallRecord record = new PSTNCallRecord();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from
                // the table, rather than reading a wrong index.
                record.bAborted = cursor.getInt(cursor.getColumnIndexOrThrow("bAborted"));
                record.callType = cursor.getInt(cursor.getColumnIndexOrThrow("callType"));
                record.callerPhoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("callerPhoneNumber"));
                record.connectFee = cursor.getFloat(cursor.getColumnIndexOrThrow("connectFee"));
                record.cost = cursor.getFloat(cursor.getColumnIndexOrThrow("cost"));
                record.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                record.isVoiceMail = cursor.getInt(cursor.getColumnIndexOrThrow("isVoiceMail"));
                record.rate = cursor.getFloat(cursor.getColumnIndexOrThrow("rate"));
                record.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("startTime"));
                record.targetPhoneNum = cursor.getString(cursor.getColumnIndexOrThrow("targetPhoneNum"));
                record.transactionId = cursor.getLong(cursor.getColumnIndexOrThrow("transactionId"));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        // An empty month gives null rather than a response with an empty list, so callers must
        // check for null.
        if (list.isEmpty()) {
            return null;
        }
        QueryPSTNCallRecordResponse response = new QueryPSTNCallRecordResponse();
        response.month = month;
        response.callRecordList = list;
        return response;
    }
}
