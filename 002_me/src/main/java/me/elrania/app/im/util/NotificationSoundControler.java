package me.elrania.app.im.util;

import java.util.concurrent.ConcurrentHashMap;

import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Plays a message sound once per unread conversation: after the first sounded message of a
 * conversation the next ones stay silent until the conversation is read.
 */
public class NotificationSoundControler {
    /** Conversation id -> whether its messages were read since the last sound. */
    private static final ConcurrentHashMap<String, Boolean> readStates = new ConcurrentHashMap<>();

    public static void setConversationReadState(String conversationId, boolean read) {
        if (conversationId != null) {
            readStates.put(conversationId, read);
        }
    }

    public static boolean checkIfNeedToNotifyShound(DTMessage msg) {
        String conversationId = msg == null ? null : msg.getConversationId();
        if (conversationId == null) {
            return true;
        }
        Boolean read = readStates.get(conversationId);
        if (read != null && !read) {
            return false;
        }
        readStates.put(conversationId, false);
        return true;
    }
}
