/*
 * Stores call recordings and their segment ("anchor") rows in two SQLite tables,
 * pstn_call_recordings and pstn_call_recording_anchors, and reads them back as CallRecordingItem
 * objects. Deletes and single-record updates are posted to DBThread and run later. The bulk insert
 * path and the read methods run on the caller's thread instead. Reading a recording row triggers a
 * second query on the anchors table for the same recordingId, so each item returns with its
 * segment list attached. The columns reserved1, reserved2 and reserved3 hold the local-push flag,
 * ccVersion and the transaction id as text.
 */
package me.elrania.app.im.call.recording;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.log.TZLog;

public class DBPstnCallRecordingsUtil {

    /**
     * Empties both tables in one posted task, so anchor rows are not left behind for recordings
     * that are gone. Because it runs later on DBThread, a read made right after this call can
     * still see the old rows.
     */
    public static void ClearRecordingDB()
    {
        DBThread.getInstance().post(new Runnable() {
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                SQLiteDatabase tzDB = databaseManager.getSqliteDB();
                tzDB.execSQL("delete from pstn_call_recordings;");
                tzDB.execSQL("delete from pstn_call_recording_anchors;");
            }
        });
    }

    /**
     * Runs at once on the caller's thread and clears only the recordings table, leaving anchor
     * rows in place; the list form of insertDBCallRecordingsData relies on this before it refills
     * the table.
     */
    public static void ClearRecordingDBForInsert()
    {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase tzDB = databaseManager.getSqliteDB();
        tzDB.execSQL("delete from pstn_call_recordings;");
    }

    /**
     * Removes the recording and its anchors by the same recordingId in one posted task; an id that
     * matches nothing deletes nothing.
     */
    public static void DeletePSTNCallRecording(final String recordID) {
        DBThread.getInstance().post(new Runnable() {
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                SQLiteDatabase tzDB = databaseManager.getSqliteDB();
                tzDB.execSQL("delete from pstn_call_recordings where recordingId = ?;", new String[] {recordID});
                tzDB.execSQL("delete from pstn_call_recording_anchors where recordingId = ?;", new String[] {recordID});
            }
        });
    }

    /**
     * Marks a stored recording with status 1; update never inserts, so an unknown id changes no
     * row.
     */
    public static void UpdatePSTNCallRecording(final String recordID) {
        DBThread.getInstance().post(new Runnable() {
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                SQLiteDatabase tzDB = databaseManager.getSqliteDB();
                ContentValues cv = new ContentValues();
                cv.put("status", 1);
                tzDB.update("pstn_call_recordings", cv,  "recordingId = ?", new String[]{recordID});
            }
        });
    }

    /**
     * Sets reserved1 to 1, which createCallRecordingItemByCursor reads back as the
     * sended-local-push flag of the item.
     */
    public static void UpdatePSTNCallRecordingForSendLocalPush(final String recordID) {
        DBThread.getInstance().post(new Runnable() {
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                SQLiteDatabase tzDB = databaseManager.getSqliteDB();
                ContentValues cv = new ContentValues();
                cv.put("reserved1", 1);
                tzDB.update("pstn_call_recordings", cv,  "recordingId = ?", new String[]{recordID});
            }
        });
    }

    /**
     * Overwrites every column of an existing row from item, except reserved1, so the local-push
     * flag already stored is kept. A null item returns before anything is posted.
     */
    public static void UpdatePSTNCallRecording(final DTCallRecording item, final long userId, final long saveTime) {
        if (item == null)
            return;

        DBThread.getInstance().post(new Runnable() {
            public void run() {
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                SQLiteDatabase tzDB = databaseManager.getSqliteDB();
                ContentValues cv = new ContentValues();
                cv.put("recordingId", item.recordingId);
                cv.put("userId", userId);
                cv.put("anchorPoints", item.anchorPoints);
                cv.put("targetPhoneNum", item.phoneNum);
                cv.put("saveTime", saveTime);
                cv.put("createTime", item.createTime);
                cv.put("duration", item.duration);
                cv.put("signLifeTime", item.signLifeTime);
                cv.put("lifeTime", item.lifeTime);
                cv.put("payTime", item.payTime);
                cv.put("isPaid", item.isPaid ? 1 : 0);
                cv.put("hasTrial", item.hasTrial ? 1 : 0);
                cv.put("url", item.url);
                cv.put("status", item.status);
                cv.put("price", item.price);
                cv.put("reserved2", item.ccVersion);
                // The transaction id is stored as decimal text, e.g. 123 becomes "123", which is
                // what getRecordingByTransactionId matches and what the reader parses back with
                // Long.parseLong.
                cv.put("reserved3", String.valueOf(item.transactionId));
                // The row count is only logged; 0 means no row had this recordingId and nothing
                // was written.
                int row = tzDB.update("pstn_call_recordings", cv,  "recordingId = ?", new String[]{String.valueOf(item.recordingId)});
                TZLog.d("CallRecordingsActivity", "UpdatePSTNCallRecording...row=" + row);
            }
        });
    }

    /**
     * Synchronous single-row insert on the caller's thread, unlike the posted update above. The
     * column values match the update method, but reserved1 comes from the in-memory
     * CallRecordingDataMgr entry rather than from item, so the push flag survives a full reload of
     * the table.
     */
    public static void insertDBCallRecordingsData(final DTCallRecording item, final long userId, final long saveTime) {
        if (item == null)
            return;

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase tzDB = databaseManager.getSqliteDB();

        ContentValues cv = new ContentValues();
        cv.put("recordingId", item.recordingId);
        cv.put("userId", userId);
        cv.put("anchorPoints", item.anchorPoints);
        cv.put("targetPhoneNum", item.phoneNum);
        cv.put("saveTime", saveTime);
        cv.put("createTime", item.createTime);
        cv.put("duration", item.duration);
        cv.put("signLifeTime", item.signLifeTime);
        cv.put("lifeTime", item.lifeTime);
        cv.put("payTime", item.payTime);
        cv.put("isPaid", item.isPaid ? 1 : 0);
        cv.put("hasTrial", item.hasTrial ? 1 : 0);
        cv.put("url", item.url);
        cv.put("status", item.status);
        cv.put("price", item.price);
        cv.put("reserved2", item.ccVersion);
        cv.put("reserved3", String.valueOf(item.transactionId));
        // Looks up the in-memory entry by recordingId as a string; when none exists the flag is
        // written as 0.
        CallRecordingItem i = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(item.recordingId));
        if (i != null) {
            cv.put("reserved1", i.isSendedLocalPush() ? 1 : 0);
            TZLog.d("CallRecordingsActivity", "insertDBCallRecordingsData...isSendedLocalPush=" + i.isSendedLocalPush());
        } else {
            TZLog.i("CallRecordingsActivity", "insertDBCallRecordingsData...item = null");
            cv.put("reserved1", 0);
        }

        // SQLiteDatabase.insert returns the new row id, or -1 on failure; the value is only
        // logged, so a failed insert goes unnoticed by callers.
        long stId = tzDB.insert("pstn_call_recordings", null, cv);
        TZLog.d("CallRecordingsActivity", "insertDBCallRecordingsData...row=" + stId);
    }

    /**
     * Replaces the whole recordings table: it clears it synchronously, then inserts each item in
     * list order. A null or empty list leaves the table empty. The anchors table is not touched.
     */
    public static void insertDBCallRecordingsData(ArrayList<DTCallRecording> callRecordings, final long userId, final long saveTime) {
        ClearRecordingDBForInsert();
        if (callRecordings != null && callRecordings.size() > 0) {
            for (DTCallRecording tDCallRecording : callRecordings) {
                insertDBCallRecordingsData(tDCallRecording, userId, saveTime);
            }
        }
    }

    /**
     * Copies the caller's list into a new ArrayList before posting, so later adds or removes on
     * the original list do not change which rows the task writes. A null or empty list posts
     * nothing. Each model becomes one anchor row tied to recordingId.
     */
    public static void insertDBCallRecordingAnchorsData(List<RecordingModel> recordingAnchorsList, final long recordingId) {
        final ArrayList<RecordingModel> list = recordingAnchorsList != null ? new ArrayList<>(recordingAnchorsList) : null;
        if (recordingAnchorsList != null && recordingAnchorsList.size() > 0) {
            DBThread.getInstance().post(new Runnable() {
                public void run() {
                    for (RecordingModel tRecordingModel : list) {
                        DatabaseManager databaseManager = DatabaseManager.getInstance();
                        SQLiteDatabase tzDB = databaseManager.getSqliteDB();

                        ContentValues cv = new ContentValues();
                        cv.put("recordingId", recordingId);
                        cv.put("position", tRecordingModel.getPosition());
                        cv.put("filePath", tRecordingModel.getFilePath());
                        cv.put("duration", tRecordingModel.getDuration());
                        tzDB.insert("pstn_call_recording_anchors", null, cv);
                    }
                }
            });
        }
    }

    /**
     * Returns every stored recording ordered by recordingId, highest first. An empty table gives
     * null, not an empty list, and rows whose recordingId is not positive are dropped by
     * createCallRecordingItemByCursor.
     */
    public static ArrayList<CallRecordingItem> GetCallRecordingListFromDB() {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        String sql = "SELECT * FROM pstn_call_recordings order by recordingId desc;";
        SQLiteDatabase tzDB = databaseManager.getSqliteDB();
        Cursor cursor = tzDB.rawQuery(sql, null);
        ArrayList<CallRecordingItem> recordingList = null;

        if (cursor != null && cursor.getCount() > 0) {
            recordingList = new ArrayList<CallRecordingItem>();
            while (cursor.moveToNext()) {
                CallRecordingItem tCallRecordingItem = createCallRecordingItemByCursor(cursor);
                if (tCallRecordingItem != null) {
                    recordingList.add(tCallRecordingItem);
                }
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return recordingList;
    }

    /**
     * Reads every column by name from the current cursor row and returns null when recordingId is
     * 0 or negative. Otherwise it fills a new item and loads its anchors with a second query.
     */
    private static CallRecordingItem createCallRecordingItemByCursor(Cursor cursor) {
        CallRecordingItem tCallRecordingItem = null;

        long recordingId = cursor.getLong(cursor.getColumnIndex("recordingId"));
        long userId = cursor.getLong(cursor.getColumnIndex("userId"));
        String anchorPoints = cursor.getString(cursor.getColumnIndex("anchorPoints"));
        String targetPhoneNum = cursor.getString(cursor.getColumnIndex("targetPhoneNum"));
        long saveTime = cursor.getLong(cursor.getColumnIndex("saveTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        int signLifeTime = cursor.getInt(cursor.getColumnIndex("signLifeTime"));
        int lifeTime = cursor.getInt(cursor.getColumnIndex("lifeTime"));
        long payTime = cursor.getLong(cursor.getColumnIndex("payTime"));
        int isPaid = cursor.getInt(cursor.getColumnIndex("isPaid"));
        int hasTrial = cursor.getInt(cursor.getColumnIndex("hasTrial"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        float price = cursor.getFloat(cursor.getColumnIndex("price"));
        int isSendedLocalPush = cursor.getInt(cursor.getColumnIndex("reserved1"));
        int ccVersion = cursor.getInt(cursor.getColumnIndex("reserved2"));
        String transactionId = cursor.getString(cursor.getColumnIndex("reserved3"));

        if (recordingId > 0) {
            tCallRecordingItem = new CallRecordingItem();
            tCallRecordingItem.recordingId = recordingId;
            tCallRecordingItem.setUserId(userId);
            tCallRecordingItem.anchorPoints = anchorPoints;
            tCallRecordingItem.phoneNum = targetPhoneNum;
            tCallRecordingItem.setSaveTime(saveTime);
            tCallRecordingItem.createTime = createTime;
            tCallRecordingItem.duration = duration;
            tCallRecordingItem.signLifeTime = signLifeTime;
            tCallRecordingItem.lifeTime = lifeTime;
            tCallRecordingItem.payTime = payTime;
            tCallRecordingItem.isPaid = isPaid != 0;
            tCallRecordingItem.hasTrial = hasTrial != 0;
            tCallRecordingItem.url = url;
            tCallRecordingItem.status = status;
            tCallRecordingItem.price = price;
            tCallRecordingItem.ccVersion = ccVersion;
            tCallRecordingItem.setSendedLocalPush(isSendedLocalPush != 0);
            // A null or empty reserved3 gives 0; "123" gives 123L.
            tCallRecordingItem.transactionId = (transactionId != null && !transactionId.isEmpty()) ? Long.parseLong(transactionId) : 0L;

            // This nested query runs for each row while the outer cursor is still open.
            ArrayList<RecordingModel> modelList = GetRecordingPathListFromDB(tCallRecordingItem);
            tCallRecordingItem.setModelList(modelList);
        }

        return tCallRecordingItem;
    }

    /**
     * Returns the anchor rows of one recording as RecordingModel objects, or null when it has
     * none. The query has no ORDER BY, so rows come in whatever order SQLite returns them, not
     * sorted by position.
     */
    private static ArrayList<RecordingModel> GetRecordingPathListFromDB(CallRecordingItem item) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        String sql = "select * from pstn_call_recording_anchors where recordingId=?;";
        SQLiteDatabase tzDB = databaseManager.getSqliteDB();
        Cursor cursor = tzDB.rawQuery(sql, new String[]{String.valueOf(item.recordingId)});
        ArrayList<RecordingModel> modelList = null;

        if (cursor != null && cursor.getCount() > 0) {
            modelList = new ArrayList<RecordingModel>();
            while (cursor.moveToNext()) {
                int position = cursor.getInt(cursor.getColumnIndex("position"));
                String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                int duration = cursor.getInt(cursor.getColumnIndex("duration"));

                RecordingModel tRecordingModel = new RecordingModel();
                tRecordingModel.setPosition(position);
                tRecordingModel.setFilePath(filePath);
                tRecordingModel.setDuration(duration);

                modelList.add(tRecordingModel);
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return modelList;
    }

    /**
     * Matches reserved3 exactly as text, e.g. "123", and returns matching items newest first, or
     * null when none match. String.valueOf on a null argument yields "null", which is then used as
     * the search text.
     */
    public static ArrayList<CallRecordingItem> getRecordingByTransactionId(String tractionId) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        String sql = "SELECT * FROM pstn_call_recordings where reserved3 = ? order by recordingId desc";
        SQLiteDatabase tzDB = databaseManager.getSqliteDB();
        Cursor cursor = tzDB.rawQuery(sql, new String[]{String.valueOf(tractionId)});
        ArrayList<CallRecordingItem> recordingList = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                recordingList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CallRecordingItem tCallRecordingItem = createCallRecordingItemByCursor(cursor);
                    if (tCallRecordingItem != null) {
                        recordingList.add(tCallRecordingItem);
                    }
                }
            }
            cursor.close();
        }

        return recordingList;
    }
}
