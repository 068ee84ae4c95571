/*
 * Builds conversation objects from dt_conversation rows the first time getInstance is called. For
 * each one it reads its members from dt_conversation_manager and takes the first entry that
 * DBMessageManager.GetMessageChatListByID returns for "1" and "0" as its message. It then
 * registers each one with ConversationMgr. readConversatationDataFromDB rebuilds a single
 * conversation the same way but does not register it or attach a message. The async reader fetches
 * a message on a fresh thread and passes it to the listener through DTApplication's main thread.
 * Both row readers go through getString and getInt, which yield null or 0 for absent columns.
 */
package me.elrania.app.im.conversation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Loads the stored conversations (dt_conversation), their members (dt_conversation_manager) and
 * last messages into ConversationMgr once, when the singleton is first made.
 */
public class DBConversationInit {
    private static final String tag = "DBConversationInit";

    /**
     * Volatile so that the unsynchronized first null check in getInstance cannot see a reference
     * to an object that is not fully built.
     */
    private static volatile DBConversationInit instance;

    /**
     * Volatile so that a thread calling loadCompleted sees the write made at the end of
     * loadConversations.
     */
    private volatile boolean mLoadCompleted = false;

    public interface OnReadRecentMessageListener {
        void onReadRecentMessage(DTMessage msg);
    }

    /**
     * Double-checked locking: the first caller runs the whole database load inside the
     * synchronized block, so other first-time callers wait until the load has finished.
     */
    public static DBConversationInit getInstance() {
        if (instance == null) {
            synchronized (DBConversationInit.class) {
                if (instance == null) {
                    instance = new DBConversationInit();
                }
            }
        }
        return instance;
    }

    private DBConversationInit() {
        loadConversations();
    }

    /**
     * Reports only that the load attempt has ended, including when it ended in an exception. The
     * constructor finishes the load before getInstance hands out the instance.
     */
    public boolean loadCompleted() {
        return mLoadCompleted;
    }

    /**
     * All rows are collected and the conversation cursor is closed before the member and message
     * queries open their own cursors.
     */
    private void loadConversations() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
            Cursor cursor = db.rawQuery("select * from dt_conversation", null);
            ArrayList<DTConversation> conversations = new ArrayList<DTConversation>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    conversations.add(createConversationByCursor(cursor));
                }
                cursor.close();
            }
            for (DTConversation conversation : conversations) {
                readConversationMembers(conversation);
                // Null or an empty list leaves the conversation's message unset.
                ArrayList<DTMessage> messages = DBMessageManager.GetMessageChatListByID(conversation.getConversationId(), "1", "0");
                if (messages != null && messages.size() > 0) {
                    conversation.setDtMessage(messages.get(0));
                }
                // Conversations are added in the order the query returned their rows.
                ConversationMgr.getInstance().addConversationToList(conversation);
            }
            TZLog.i(tag, "loadConversations count=" + conversations.size());
        } catch (Exception e) {
            TZLog.e(tag, "loadConversations e=" + e.getMessage());
        }
        mLoadCompleted = true;
    }

    /**
     * Returns null for a null id or when no row matches. If several rows share the id, only the
     * first is used.
     */
    public DTConversation readConversatationDataFromDB(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        DTConversation conversation = null;
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(
                "select * from dt_conversation where conversationId = ?", new String[]{conversationId});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                conversation = createConversationByCursor(cursor);
            }
            cursor.close();
        }
        if (conversation != null) {
            readConversationMembers(conversation);
        }
        return conversation;
    }

    /**
     * Reads the last message on the DB thread and hands it to the listener on the main thread.
     */
    public static void readMostRecentMessageOfConversationAsync(final String conversationId, final OnReadRecentMessageListener listener) {
        // Each call starts its own thread and returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<DTMessage> messages = DBMessageManager.GetMessageChatListByID(conversationId, "1", "0");
                final DTMessage msg = messages != null && messages.size() > 0 ? messages.get(0) : null;
                // The listener gets no call at all when no message exists, so it cannot tell that
                // case apart from a call that has not finished yet.
                if (msg == null || listener == null) {
                    return;
                }
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReadRecentMessage(msg);
                    }
                });
            }
        }, "read_recent_message").start();
    }

    /**
     * The stored type decides which subclass ConversationFactory returns. The SMS-only columns are
     * read only when that subclass is DTSMSConversation.
     */
    private static DTConversation createConversationByCursor(Cursor cursor) {
        int type = getInt(cursor, "conversationType");
        DTConversation conversation = ConversationFactory.createConversationByType(type);
        String conversationId = getString(cursor, "conversationId");
        conversation.setConversationId(conversationId);
        String userId = getString(cursor, "conversationUserId");
        // A row with conversationId "g100" and no conversationUserId ends up with user id "g100".
        conversation.setConversationUserId(userId == null ? conversationId : userId);
        conversation.setConversationType(type);
        // Any nonzero value counts as a group, so both 1 and 2 give true.
        conversation.setGroup(getInt(cursor, "isGroup") != 0);
        conversation.setGroupOwnerId(getString(cursor, "groupOwnerId"));
        conversation.setUserCount(getInt(cursor, "userCount"));
        conversation.setGroupVersion(getInt(cursor, "groupVersion"));
        conversation.setIsValid(getInt(cursor, "isValid"));
        if (conversation instanceof DTSMSConversation) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            smsConversation.setPrivatePhoneNumber(getString(cursor, "privatePhoneNumber"));
            smsConversation.setHopNumber(getString(cursor, "hopNumber"));
        }
        return conversation;
    }

    /**
     * The member subclass follows the conversation's type. If there are no rows, the
     * conversation's members are left as they are.
     */
    private static void readConversationMembers(DTConversation conversation) {
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(
                "select * from dt_conversation_manager where conversationId = ?", new String[]{conversation.getConversationId()});
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            DTConversationMember member = ConversationFactory.createConversationMemberByType(conversation.getConversationType());
            member.setUserId(getString(cursor, "userId"));
            member.setConversationId(conversation.getConversationId());
            member.setUserName(getString(cursor, "userName"));
            member.setElraniaId(getString(cursor, "elraniaId"));
            ConversationUtil.AddConversationMember(member, conversation);
        }
        cursor.close();
    }

    /**
     * getColumnIndex returns -1 for a column the result lacks, so null is returned instead of an
     * exception being thrown.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * Same lookup as getString, with 0 for an absent column.
     */
    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}
