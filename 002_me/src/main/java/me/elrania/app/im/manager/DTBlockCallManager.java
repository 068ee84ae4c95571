/*
 * Reads and clears the blocked-call rows of the history_call table, found by reserved1 equal to
 * the blocked call type. readBlockedCallsListFromDB fills the cached list with the callId column
 * as caller number, reserved2 as private number, and the start time. getBlockCallItemFromDB builds
 * the one summary item for the call history from the same rows. Clearing deletes the rows, drops
 * the cache, removes the summary item through HistoryMgr and can pass the deletion on to the
 * user's other devices. The cached list is replaced whole by each read and set to null by each
 * clear.
 */
package me.elrania.app.im.manager;

import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTBlockCallType;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.syvovik.app.im.log.TZLog;

/**
 * The calls blocked on private numbers. They are the call-history rows of call type 5
 * (history_call.reserved1); the call history shows them as one item under HistoryMgr's
 * "BlockCallKey".
 */
public class DTBlockCallManager {
    private static final String TAG = "DTBlockCallManager";
    private static final int CALL_TYPE_BLOCKED = 5;
    /**
     * The call type is bound as the argument "5" instead of being written into the SQL text; every
     * query and the delete share this selection.
     */
    private static final String BLOCKED_SELECTION = "reserved1 = ?";
    private static final String[] BLOCKED_ARGS = {String.valueOf(CALL_TYPE_BLOCKED)};

    private static final DTBlockCallManager INSTANCE = new DTBlockCallManager();

    /**
     * The blocked calls read last, newest first; null until read.
     */
    private ArrayList<DTBlockCallType> mBlockedCallsList;

    public static DTBlockCallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached list itself, not a copy, so a caller that changes it changes the cache;
     * it is null before the first read and after a clear.
     */
    public ArrayList<DTBlockCallType> getBlockedCallsList() {
        return mBlockedCallsList;
    }

    public void setBlockedCallsList(ArrayList<DTBlockCallType> blockedCallsList) {
        mBlockedCallsList = blockedCallsList;
    }

    /**
     * The rows come newest first because of the "starttime desc" order, and the field is assigned
     * only after the cursor has been read through.
     */
    public void readBlockedCallsListFromDB() {
        ArrayList<DTBlockCallType> list = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().query("history_call",
                new String[]{"callId", "reserved2", "starttime"}, BLOCKED_SELECTION, BLOCKED_ARGS, null, null, "starttime desc");
        // A null cursor leaves the new list empty, so after this call the cache is an empty list,
        // not null.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DTBlockCallType call = new DTBlockCallType();
                    call.setCallerNumber(cursor.getString(0));
                    call.setPrivateNumber(cursor.getString(1));
                    call.setCallTime(cursor.getLong(2));
                    list.add(call);
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        TZLog.i(TAG, "readBlockedCallsListFromDB size " + list.size());
        mBlockedCallsList = list;
    }

    /**
     * The one history item standing for all blocked calls: the newest of them, with their count.
     * Empty when there are none.
     */
    public HashMap<String, HistoryCallItem> getBlockCallItemFromDB() {
        HashMap<String, HistoryCallItem> map = new HashMap<>();
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().query("history_call",
                new String[]{"callId", "type", "reserved2", "starttime"}, BLOCKED_SELECTION, BLOCKED_ARGS, null, null, "starttime desc");
        if (cursor == null) {
            return map;
        }
        try {
            // With the newest-first order, the first row is the latest blocked call, and getCount
            // counts all blocked rows: calls at times 100, 200 and 300 give a record at 300 with a
            // total count of 3.
            if (cursor.moveToFirst()) {
                CallRecord record = new CallRecord();
                record.setCallId(cursor.getString(0));
                // The type is set from the constant because the selection already limits the rows
                // to that type.
                record.setCallType(CALL_TYPE_BLOCKED);
                record.setToPrivatePhoneNumber(cursor.getString(2));
                record.setStartTime(cursor.getLong(3));
                HistoryCallItem item = new HistoryCallItem();
                item.setCallRecord(record);
                item.setTitle(record.getTitle());
                item.setTotalcount(cursor.getCount());
                // There is one entry at most, under whatever key HistoryMgr.getKey returns for
                // this record.
                map.put(HistoryMgr.getInstance().getKey(record), item);
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * Deletes the blocked calls here; with syncOtherDevices the user's other devices are told to
     * do the same.
     */
    public void clearBlockedCalls(boolean syncOtherDevices) {
        // After the delete the cache is set to null, so the next reader must call
        // readBlockedCallsListFromDB to see the now empty list.
        DatabaseManager.getInstance().getSqliteDB().delete("history_call", BLOCKED_SELECTION, BLOCKED_ARGS);
        mBlockedCallsList = null;
        HistoryMgr.getInstance().clearBlockedCallItem();
        // Other devices are told only when the caller asks for it.
        if (syncOtherDevices) {
            MultipleDeviceSyncManager.getInstance().synDelBlockCallHistory();
        }
    }

    /**
     * Clears on the background thread, then sends CLEAR_BLOCKED_CALLS_RECORD_COMPLETE.
     */
    public void clearBlockedCallsToDB() {
        // The database delete runs on the shared background thread instead of the caller's thread.
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearBlockedCalls(true);
                // The broadcast is sent only after clearBlockedCalls has returned, so receivers
                // see the rows already gone.
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CLEAR_BLOCKED_CALLS_RECORD_COMPLETE));
            }
        });
    }
}
