/*
 * Base message type for chat and signalling, holding conversation, sender, id, type, content,
 * timing, read and sync state, plus a list of broadcast readers. Subclasses in this package add
 * their own payload fields. The broadcast reader list moves to and from a JSON string through
 * broadcastReadUserToString and buildBroadcastReadUsers. Sender checks compare senderId with the
 * given userId or facebookId.
 */
package me.syvovik.app.im.datatype.message;

public class DTMessage implements java.io.Serializable, Cloneable {
    /**
     * Shallow copy via Object.clone, so broadcastReadUsers and messageSenderInfo are shared with
     * the original, and edits to the list show in both. The class is Cloneable, so the catch
     * branch is not reached in practice.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    /**
     * Null until it is set or built from JSON. broadcastReadUserToString writes null as an empty
     * string and an empty list as [].
     */
    public java.util.ArrayList<me.syvovik.app.im.datatype.message.DTBroadcastReadUserInfo> broadcastReadUsers;
    public boolean fromPush;
    private int conversationType;
    private String senderId;
    private String conversationId;
    private int msgType;
    private String content;
    private String conversationUserId;
    private boolean atUser;
    private me.syvovik.app.im.datatype.message.DtMessageSenderInfo messageSenderInfo;
    private boolean groupChat;
    private String msgId;
    private int msgFlag;
    private boolean offline;
    private int msgSqlId;
    /**
     * msgTimestamp and msgTime are separate longs with separate setters, so setting one leaves the
     * other unchanged.
     */
    private long msgTimestamp;
    private long msgReadTime;
    private int msgIsSync;
    private int isRead;
    private int msgState;
    private int isReadFlag;
    private int msgSenderType;
    private long msgTime;
    private boolean sentByLocal;
    private boolean readNotifySent;
    private boolean tipMessage;
    /**
     * Protected so subclasses can write it; outside them it is only read through getGroupVersion.
     */
    protected int groupVersion;
    /** Whether the sender is the account with userId, or its bound Facebook id. */
    public boolean isSentBySelf(String userId, String facebookId) {
        // Examples: senderId 7 with userId 7 gives true, and senderId fb1 with userId 7 and
        // facebookId fb1 gives true. A null or empty facebookId is skipped, and a null senderId
        // always gives false.
        return senderId != null && (senderId.equals(userId) || (facebookId != null && !facebookId.isEmpty() && senderId.equals(facebookId)));
    }
    public int getConversationType() {
        return conversationType;
    }
    public String getSenderId() {
        return senderId;
    }
    public String getConversationId() {
        return conversationId;
    }
    public int getMsgType() {
        return msgType;
    }
    public String getContent() {
        return content;
    }
    public String getConversationUserId() {
        return conversationUserId;
    }
    public boolean isAtUser() {
        return atUser;
    }
    public me.syvovik.app.im.datatype.message.DtMessageSenderInfo getMessageSenderInfo() {
        return messageSenderInfo;
    }
    public void setMessageSenderInfo(me.syvovik.app.im.datatype.message.DtMessageSenderInfo messageSenderInfo) {
        this.messageSenderInfo = messageSenderInfo;
    }
    public boolean isGroupChat() {
        return groupChat;
    }
    public String getMsgId() {
        return msgId;
    }
    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }
    /**
     * Gives the same result as isSentBySelf for the same arguments.
     */
    public boolean isSentMsg(String userId, String facebookId) {
        return isSentBySelf(userId, facebookId);
    }
    public boolean isOffline() {
        return offline;
    }
    public int getMsgSqlId() {
        return msgSqlId;
    }
    public long getMsgTimestamp() {
        return msgTimestamp;
    }
    public long getMsgReadTime() {
        return msgReadTime;
    }
    public int getMsgIsSync() {
        return msgIsSync;
    }
    public int getIsRead() {
        return isRead;
    }
    public int getMsgState() {
        return msgState;
    }
    /** The users who read a broadcast message, as JSON. */
    public String broadcastReadUserToString() {
        // Its output feeds buildBroadcastReadUsers, where an empty string leaves the list
        // untouched, so a null list comes back through a round trip unchanged.
        return broadcastReadUsers == null ? "" : new com.google.gson.Gson().toJson(broadcastReadUsers);
    }
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }
    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }
    public void setConversationUserId(String conversationUserId) {
        this.conversationUserId = conversationUserId;
    }
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
    public int getIsReadFlag() {
        return isReadFlag;
    }
    public void setMsgSqlId(int msgSqlId) {
        this.msgSqlId = msgSqlId;
    }
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    public void setIsReadFlag(int isReadFlag) {
        this.isReadFlag = isReadFlag;
    }
    public void setMsgSenderType(int msgSenderType) {
        this.msgSenderType = msgSenderType;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
    public void setMsgIsSync(int msgIsSync) {
        this.msgIsSync = msgIsSync;
    }
    public void setMsgReadTime(long msgReadTime) {
        this.msgReadTime = msgReadTime;
    }
    public void buildBroadcastReadUsers(String json) {
        // Null or empty JSON keeps the current list as it is instead of clearing it.
        if (json == null || json.isEmpty()) {
            return;
        }
        // Replaces the list with a new one parsed by Gson. The TypeToken keeps the
        // ArrayList<DTBroadcastReadUserInfo> element type, which a plain class literal would lose
        // to erasure, leaving the entries as maps. Malformed JSON throws JsonSyntaxException, and
        // the text null sets the field to null.
        broadcastReadUsers = new com.google.gson.Gson().fromJson(json,
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<me.syvovik.app.im.datatype.message.DTBroadcastReadUserInfo>>() {
                }.getType());
    }
    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
    public long getMsgTime() {
        return msgTime;
    }
    public boolean isSentByLocal() {
        return sentByLocal;
    }
    public boolean isReadNotifySent() {
        return readNotifySent;
    }
    public boolean isTipMessage() {
        return tipMessage;
    }
    public int getMsgFlag() {
        return msgFlag;
    }
    public int getGroupVersion() {
        return groupVersion;
    }
}
