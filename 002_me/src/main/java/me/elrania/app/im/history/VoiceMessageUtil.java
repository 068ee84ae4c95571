package me.elrania.app.im.history;

import android.database.Cursor;

import java.util.ArrayList;

import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Counts the voice messages that one history row stands for: those of the message's conversation
 * on the day of the message.
 */
public class VoiceMessageUtil {
    /** The message type of a voice message. */
    private static final int MSG_TYPE_VOICE = 9;

    private static volatile VoiceMessageUtil instance;

    public static VoiceMessageUtil getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageUtil.class) {
                if (instance == null) {
                    instance = new VoiceMessageUtil();
                }
            }
        }
        return instance;
    }

    /** All of them with total, else only the received ones not read yet. */
    public int getUnreadOrTotalVoiceMessage(DTMessage message, boolean total) {
        if (message == null) {
            return 0;
        }
        StringBuilder where = new StringBuilder("type = ? AND conversationUserId = ? AND timestamp >= ? AND timestamp <= ?");
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(MSG_TYPE_VOICE));
        args.add(message.getConversationUserId());
        args.add(String.valueOf(DBUtil.getCurrentTimeStart(message.getMsgTimestamp())));
        args.add(String.valueOf(DBUtil.getCurrentTimeEnd(message.getMsgTimestamp())));
        if (!total) {
            where.append(" AND (isRead & 1) = 0 AND senderId <> ?");
            args.add(DtAppInfo.getInstance().getUserID());
        }
        Cursor c = DatabaseManager.getInstance().getSqliteDB().rawQuery("SELECT count(*) FROM dt_message WHERE " + where,
                args.toArray(new String[0]));
        if (c == null) {
            return 0;
        }
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
