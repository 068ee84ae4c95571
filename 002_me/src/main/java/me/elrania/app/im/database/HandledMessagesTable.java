/*
 * Records which incoming messages have been handled, keyed by sender id, message id and type, so a
 * repeat delivery can be recognized. insertMessage and queryMessageIsHandledAsync check the ids on
 * the caller's thread and then do their database work on DBThread. The query hands its answer back
 * on the main thread. Type 584 messages are keyed by caller and private phone numbers joined with
 * a hyphen in place of the sender id. After each insert the table is trimmed to its newest rows.
 */
package me.elrania.app.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSilenceMissedCallNotifyMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class HandledMessagesTable {
    private static final String TAG = "HandledMessagesTable";
    public static final String TABLE_NAME =  "handled_messages";
    public static final String MESSAGE_ID =  "msgId";
    public static final String MESSAGE_TYPE = "msgType";
    public static final String SENDER_ID =  "senderId";

    public static final String RESERVED1 =  "reserved1";
    public static final String RESERVED2 =  "reserved2";
    public static final String RESERVED3 =  "reserved3";
    public static final String RESERVED4 =  "reserved4";
    public static final String RESERVED5 =  "reserved5";

    /**
     * Called on the main thread by queryMessageIsHandledAsync. It is never called when the message
     * ids fail the checks.
     */
    public interface MessageQueryListener {
            public void onMessageQueryed(boolean isHandled);
    }

    /**
     * Runs on the calling thread and skips the id checks that insertMessage performs.
     */
    public static void saveHandledMessage(DTMessage msg) {
        doInsertMessage(msg);

    }

    /**
     * Synchronous database query, so it runs on the calling thread.
     */
    public static boolean isHandled(DTMessage msg) {
        return isMessageHandled(msg);
    }

    /*
     *  Keep the most recent 200 message.
     */
    private static void deleteOldMessages() {
        TZLog.d(TAG, "deleteOldMessages ");
        // Rows are ranked by _id, so "most recent" means the largest _id values. With 201 rows,
        // the one with the lowest _id is deleted.
        final String deleteOldMessages = "delete from " + HandledMessagesTable.TABLE_NAME
                                          + " where _id not in (select _id from " 
                                          + HandledMessagesTable.TABLE_NAME 
                                          + " order by _id desc limit 200)";
        SQLiteDatabase DB = DatabaseManager.getInstance().getSqliteDB();
        DB.execSQL(deleteOldMessages);
    }

    private static void doInsertMessage(DTMessage msg) {
        
        TZLog.d(TAG, "doInsertMessage msgId = " + msg.getMsgId()
                + " senderId = " + msg.getSenderId()
                + " type = " + msg.getMsgType());
        // The duplicate check comes first, so a message seen twice is stored once. When called
        // through insertMessage, both the check and the insert run on DBThread.
        if (isMessageHandled(msg)) {
            return;
        }
        String senderId = msg.getSenderId();

        // silence missed call notification
        if (msg.getMsgType() == 584) {
            DtSilenceMissedCallNotifyMessage silenceMsg = (DtSilenceMissedCallNotifyMessage) msg;
            // For example, caller "123" and private "456" give the key "123-456". isMessageHandled
            // builds the same key, so the two stay consistent.
            senderId = silenceMsg.getCallerPhoneNumber() + "-" + silenceMsg.getPrivatePhoneNumber();
        }
        try {
            SQLiteDatabase DB = DatabaseManager.getInstance().getSqliteDB();
            ContentValues value = new ContentValues();
            value.put(HandledMessagesTable.SENDER_ID, senderId);
            value.put(HandledMessagesTable.MESSAGE_ID, msg.getMsgId());
            value.put(HandledMessagesTable.MESSAGE_TYPE, msg.getMsgType());

            long rowID = DB.insert(HandledMessagesTable.TABLE_NAME, null, value);
            if (rowID == -1) {
                TZLog.e(TAG, "insert row failed");
            }
            // Trimming runs after every insert attempt, including one whose insert returned -1.
            deleteOldMessages();

        } catch (Exception e) {
            TZLog.e(TAG, "doInsertMessage exception e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
    }

    public static void insertMessage(final DTMessage msg) {
        ErrorReporter.assertNotNull("sender id should not be null", msg.getSenderId());
        ErrorReporter.assertNotNull("msg id should not be null", msg.getMsgId());

        // These checks drop a message with a null or empty sender or message id before anything is
        // queued.
        if (msg.getSenderId() == null || msg.getSenderId().isEmpty()) {
            TZLog.e(TAG, "insertMessage sender id is null");
            return;
        }
        
        if (msg.getMsgId() == null || msg.getMsgId().isEmpty()) {
            TZLog.e(TAG, "insertMessage msg id is null");
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                HandledMessagesTable.saveHandledMessage(msg);
            }
        });
    }

    private static boolean isMessageHandled(DTMessage msg) {
        String senderId = msg.getSenderId();
        // silence missed call notification
        if (msg.getMsgType() == 584) {
            DtSilenceMissedCallNotifyMessage silenceMsg = (DtSilenceMissedCallNotifyMessage) msg;
            senderId = silenceMsg.getCallerPhoneNumber() + "-" + silenceMsg.getPrivatePhoneNumber();

        }
        SQLiteDatabase DB = DatabaseManager.getInstance().getSqliteDB();
        String query = "select count(*) from " + HandledMessagesTable.TABLE_NAME + " where "
                     + HandledMessagesTable.SENDER_ID + "=? and "
                     + HandledMessagesTable.MESSAGE_ID + " = ? and "
                     + HandledMessagesTable.MESSAGE_TYPE + " = ?" ;
        // The type is bound as the text form of its int value.
        String[] selectionArgs = { senderId, msg.getMsgId(), msg.getMsgType() + "" };
        int msgNum = 0;
        try {
            Cursor cursor = DB.rawQuery(query, selectionArgs);
            if (cursor != null) {
                // count(*) returns one row, so only the first row is read.
                while (cursor.moveToNext()) {
                    msgNum = cursor.getInt(0);
                    break;
                }
                cursor.close();
            }
        } catch (Exception e) {
            TZLog.e(TAG, "isMessageHandled exception e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            // A failed query is reported as not handled, so the message may be processed again.
            return false;
        }
        
        TZLog.d(TAG, "isMessageHandled msgId = " + msg.getMsgId()
                + " senderId = " + msg.getSenderId()
                + " type = " + msg.getMsgType()
                + " msgNum = " + msgNum);

        if (msgNum > 0) {
            return true;
        }
        return false;
    }

    /**
     * The ids are checked the same way as in insertMessage. On failure the method returns and the
     * listener is never invoked.
     */
    public static void queryMessageIsHandledAsync(final DTMessage msg, final MessageQueryListener listener) {
        ErrorReporter.assertNotNull("sender id should not be null", msg.getSenderId());
        ErrorReporter.assertNotNull("msg id should not be null", msg.getMsgId());

        if (msg.getSenderId() == null || msg.getSenderId().isEmpty()) {
            TZLog.e(TAG, "queryMessageIsHandledAsync sender id is null");
            return;
        }
        
        if (msg.getMsgId() == null || msg.getMsgId().isEmpty()) {
            TZLog.e(TAG, "queryMessageIsHandledAsync msg id is null");
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                final boolean result = HandledMessagesTable.isHandled(msg);
                // The result is computed on DBThread and then posted, so the listener always runs
                // on the main thread.
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageQueryed(result);
                    }
                });
            
            }
        });

    }
}
