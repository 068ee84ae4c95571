/*
 * Process-wide, bounded record of message keys already seen, used to tell whether a sender's
 * message was handled before. Adds create the map lazily, skip duplicates and evict the oldest
 * entry once 50 are held. isMessageExist answers false until the first add.
 */
package me.elrania.app.im.conversation;

import java.util.LinkedHashMap;

import me.syvovik.app.im.datatype.message.DTCallSignalMessage;

public class ConversationMsgCache {

    private static final int MAX_SIZE = 50;
    /**
     * Insertion-ordered, so iterating its keys starts at the oldest entry; each key is also stored
     * as its own value.
     */
    private LinkedHashMap<String, String> messageCache;

    private ConversationMsgCache() {

    }

    public abstract static class ConversationMsgCacheHolder {
        public static ConversationMsgCache sInstance = new ConversationMsgCache();
    }

    public static ConversationMsgCache getInstance() {
        return ConversationMsgCacheHolder.sInstance;
    }

    private String getKey(String senderId, String msgId) {
        // For example sender "a" and message "7" give the key "a:7".
        return senderId + ":" + msgId;
    }

    /**
     * Called only when the map is full, so the iterator always has a first key to take.
     */
    private void removeOldestMessage() {
        String firstKey = messageCache.keySet().iterator().next();
        messageCache.remove(firstKey);

    }

    public void addCancelCallMessage(DTCallSignalMessage dtCallSignalMessage) {

        if (messageCache == null) {
            messageCache  = new LinkedHashMap<String, String>();
        }

        if (!isMessageExist(dtCallSignalMessage.getSenderId(), dtCallSignalMessage.getMsgId())) {
            // Evicting before the put keeps the size at most 50: the 51st distinct key drops the
            // first one stored.
            if (messageCache.size() >= MAX_SIZE) {
                removeOldestMessage();
            }
            String messageKey = getKey(dtCallSignalMessage.getSenderId(), dtCallSignalMessage.getMsgId());
            messageCache.put(messageKey, messageKey);
        }
    }

    public void addMessage(String senderid, String msgID, int msgType) {
        if (messageCache == null) {
            messageCache  = new LinkedHashMap<String, String>();
        }

        // Messages of any type outside this list are not recorded.
        if (msgType == 3
                || msgType == 1
                || msgType == 1048648
                || msgType == 2
                || msgType == 5
                || msgType == 6
                || msgType == 9
                || msgType == 17
                || msgType == 18
                || msgType == 19
                || msgType == 94
                || msgType == 91
                || msgType == 92
                || msgType == 93) {

            if (!isMessageExist(senderid, msgID)) {
                if (messageCache.size() >= MAX_SIZE) {
                    removeOldestMessage();
                }
                String messageKey = getKey(senderid, msgID);
                messageCache.put(messageKey, messageKey);
            }

        }
    }

    public boolean isMessageExist(String senderid, String msgId) {
        if (messageCache == null) {
            return false;
        }
        String messageKey = getKey(senderid, msgId);
        if (messageCache.containsKey(messageKey)) {
            return true;
        }
        return false;
    }
}
