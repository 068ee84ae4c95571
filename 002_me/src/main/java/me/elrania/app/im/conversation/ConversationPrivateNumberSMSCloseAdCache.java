/*
 * Keeps, for each conversation id, two flags, closed ad and free SMS, in a memory map mirrored by
 * rows of privatenumber_sms_close_ad_table. loadConversationIsCloseAdInfoFromDB fills the map from
 * the table. The put methods then change the map at once and queue an update or insert on
 * DBThread, choosing insert only when the map had no entry, so the map needs to be loaded before
 * writes for it to match the table. Delivery results for one-to-one SMS conversations mark them
 * free. Lookups for unknown ids return 0.
 */
package me.elrania.app.im.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.ChatMgr;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

public class ConversationPrivateNumberSMSCloseAdCache {
    private final String tag = "ConversationPrivateNumberSMSCloseAdCache";

    private ConversationPrivateNumberSMSCloseAdCache() {
        mCloseAdMap = new HashMap<String, PrivateNumberSMSItem>();
    }

    public abstract static class ConversationPrivateNumberSMSCloseAdCacheHolder {
        /**
         * Built when the holder class is first used, which the JVM does once, giving one shared
         * instance.
         */
        private static final ConversationPrivateNumberSMSCloseAdCache INSTANCE = new ConversationPrivateNumberSMSCloseAdCache();

        public static ConversationPrivateNumberSMSCloseAdCache getInstance() {
            return INSTANCE;
        }
    }

    public static ConversationPrivateNumberSMSCloseAdCache getInstance() {
        return ConversationPrivateNumberSMSCloseAdCacheHolder.getInstance();
    }

    /**
     * Inner class, so new items are created only from an instance of the cache.
     * handlePrivateNumberSMSDeliverResult treats isSmsFree equal to 1 as already free.
     */
    public class PrivateNumberSMSItem {
        long isCloseAd;
        long isSmsFree;

    }
    private HashMap<String, PrivateNumberSMSItem> mCloseAdMap;

    /**
     * Returns 0 when the conversation has no entry, the value putFreeSMSMap gives isCloseAd in a
     * new entry.
     */
    public long getConversationIsCloseAd(String converstionId) {
        PrivateNumberSMSItem infoItem = mCloseAdMap.get(converstionId);
        if (infoItem != null) {
            return infoItem.isCloseAd;
        }

        return 0;
    }


    public long getConversationIsFreeSMS(String converstionId) {
        PrivateNumberSMSItem infoItem = mCloseAdMap.get(converstionId);
        if (infoItem != null) {
            return infoItem.isSmsFree;
        }

        return 0;
    }

    /**
     * The map entry goes at once; the row is removed later on DBThread, so a read of the table
     * right after may still see it.
     */
    public void deleteConversationCloseAdStatus(String converstionId) {
        mCloseAdMap.remove(converstionId);
        deletePrivateNumberSMSIsCloseAdInDB(converstionId);
    }

    public void deletePrivateNumberSMSIsCloseAdInDB( final String conversationId) {

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                String sql = "conversationId = ?";
                String args[] = new String[]{conversationId};
                db.delete("privatenumber_sms_close_ad_table", sql, args);
            }
        });

    }

    /**
     * Runs its query on the calling thread, unlike the writes, and maps column isclosead to
     * isCloseAd and isprivatenumbersms to isSmsFree. A null cursor gives an empty map; a repeated
     * conversationId keeps the last row read.
     */
    public HashMap<String, PrivateNumberSMSItem> getAllPrivateNumberSMSIsCloseAdInDB() {
        HashMap<String, PrivateNumberSMSItem> memberMap = new HashMap<String, PrivateNumberSMSItem>();
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from privatenumber_sms_close_ad_table";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
                long isCloseAd = cursor.getLong(cursor.getColumnIndex("isclosead"));
                long isSmsFree = cursor.getLong(cursor.getColumnIndex("isprivatenumbersms"));

                PrivateNumberSMSItem infoItem = new PrivateNumberSMSItem();
                infoItem.isCloseAd = isCloseAd;
                infoItem.isSmsFree = isSmsFree;
                memberMap.put(conversationId, infoItem);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return memberMap;
    }

    public void handlePrivateNumberSMSDeliverResult(String senderId, String msgId) {
        if (senderId == null || senderId.isEmpty()) {
            return;
        }

        if (msgId == null || msgId.isEmpty()) {
            return;
        }

        // Only messages still held in ChatMgr's chat map can be resolved; others are ignored.
        DTMessage message = ChatMgr.getInstance().getMsgFormChatMap(senderId, msgId);
        if (message == null) {
            return;
        }

        String conversationId = message.getConversationId();
        TZLog.d(tag, "handlePrivateNumberDeliverResult senderid:" + senderId + "msgId:" + msgId + " conversationId:" + conversationId);
        if (conversationId == null || conversationId.isEmpty()) {
            return;
        }
        // Conversations already marked free are left alone, avoiding a redundant database update.
        long isFree = getConversationIsFreeSMS(conversationId);
        if (isFree == 1) {
            return;
        }

        if (conversationId.isEmpty()) {
            return;
        }
        // Group conversations, non-SMS types and conversations missing from ConversationMgr are
        // not marked; for example a one-to-one conversation of type 3 with no entry gets a new
        // entry with isSmsFree 1 and isCloseAd 0.
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
        if (conversation != null) {
            if (conversation.isGroup()) {
                return;
            }
            // 3 is the SMS conversation type
            if (conversation.getConversationType() != 3) {
                return;
            }
            putFreeSMSMap(conversationId, 1);
        }

    }
    public void insertPrivateNumberSmsCloseAdInfoInDB(final String conversationId, final PrivateNumberSMSItem item) {

        if (conversationId == null || conversationId.isEmpty()) {
            return;
        }

        if (item == null) {
            return;
        }
        // The runnable reads the item's fields when it runs, so changes made to the same item
        // before then are written instead of the values at posting time.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                ContentValues values = new ContentValues();
                values.put("conversationId", conversationId);

                values.put("isprivatenumbersms", item.isSmsFree);
                values.put("isclosead", item.isCloseAd);
                db.insert("privatenumber_sms_close_ad_table", null, values);

            }
        });
    }

    public void loadConversationIsCloseAdInfoFromDB() {
        // Replaces the whole map, so entries put before this call are dropped from memory.
        mCloseAdMap = getAllPrivateNumberSMSIsCloseAdInDB();
    }


    public void putCloseAdMap(String converstionId, long isCloseAd) {
        PrivateNumberSMSItem infoItem = mCloseAdMap.get(converstionId);
        if (infoItem != null) {
            // Changes the stored item in place, then queues an update of both columns.
            infoItem.isCloseAd = isCloseAd;
            updatePrivateNumberSmsInfoInDb(converstionId, infoItem);
        } else {
            PrivateNumberSMSItem item = new PrivateNumberSMSItem();
            item.isCloseAd = isCloseAd;
            // A new entry created here starts with isSmsFree 1, while putFreeSMSMap starts new
            // entries with isCloseAd 0.
            item.isSmsFree = 1;
            mCloseAdMap.put(converstionId, item);
            insertPrivateNumberSmsCloseAdInfoInDB(converstionId, item);
        }
    }

    public void putFreeSMSMap(String converstionId, long isFree) {
        PrivateNumberSMSItem infoItem = mCloseAdMap.get(converstionId);
        if (infoItem != null) {
            infoItem.isSmsFree = isFree;
            updatePrivateNumberSmsInfoInDb(converstionId, infoItem);
        } else {
            PrivateNumberSMSItem item = new PrivateNumberSMSItem();
            item.isCloseAd = 0;
            item.isSmsFree = isFree;
            mCloseAdMap.put(converstionId, item);
            insertPrivateNumberSmsCloseAdInfoInDB(converstionId, item);
        }
    }

    /**
     * Updates only an existing row: if no row matches the id, db.update changes nothing and no row
     * is created.
     */
    public void updatePrivateNumberSmsInfoInDb(final String conversationId, final PrivateNumberSMSItem item) {

        if (conversationId == null || conversationId.isEmpty()) {
            return;
        }

        if (item == null) {
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                ContentValues values = new ContentValues();
                values.put("isprivatenumbersms", item.isSmsFree);
                values.put("isclosead", item.isCloseAd);
                String whereClause = "conversationId=?";
                String whereArgs[] = new String[]{conversationId};
                db.update("privatenumber_sms_close_ad_table", values, whereClause, whereArgs);
            }
        });
    }

}
