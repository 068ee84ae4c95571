package me.syvovik.app.im.datatype.message;

public class DTMessage implements java.io.Serializable, Cloneable {
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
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
    protected int groupVersion;
    /** Whether the sender is the account with userId, or its bound Facebook id. */
    public boolean isSentBySelf(String userId, String facebookId) {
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
    public void setMessageSenderInfo(me.syvovik.app.im.datatype.message.DtMessageSenderInfo p0) {
        this.messageSenderInfo = p0;
    }
    public boolean isGroupChat() {
        return groupChat;
    }
    public String getMsgId() {
        return msgId;
    }
    public void setMsgFlag(int p0) {
        this.msgFlag = p0;
    }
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
        return broadcastReadUsers == null ? "" : new com.google.gson.Gson().toJson(broadcastReadUsers);
    }
    public void setMsgType(int p0) {
        this.msgType = p0;
    }
    public void setConversationType(int p0) {
        this.conversationType = p0;
    }
    public void setGroupChat(boolean p0) {
        this.groupChat = p0;
    }
    public void setConversationUserId(String p0) {
        this.conversationUserId = p0;
    }
    public void setConversationId(String p0) {
        this.conversationId = p0;
    }
    public int getIsReadFlag() {
        return isReadFlag;
    }
    public void setMsgSqlId(int p0) {
        this.msgSqlId = p0;
    }
    public void setSenderId(String p0) {
        this.senderId = p0;
    }
    public void setMsgId(String p0) {
        this.msgId = p0;
    }
    public void setIsReadFlag(int p0) {
        this.isReadFlag = p0;
    }
    public void setMsgSenderType(int p0) {
        this.msgSenderType = p0;
    }
    public void setContent(String p0) {
        this.content = p0;
    }
    public void setMsgTimestamp(long p0) {
        this.msgTimestamp = p0;
    }
    public void setMsgTime(long p0) {
        this.msgTime = p0;
    }
    public void setMsgIsSync(int p0) {
        this.msgIsSync = p0;
    }
    public void setMsgReadTime(long p0) {
        this.msgReadTime = p0;
    }
    public void buildBroadcastReadUsers(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        broadcastReadUsers = new com.google.gson.Gson().fromJson(json,
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<me.syvovik.app.im.datatype.message.DTBroadcastReadUserInfo>>() {
                }.getType());
    }
    public void setMsgState(int p0) {
        this.msgState = p0;
    }
    public void setIsRead(int p0) {
        this.isRead = p0;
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
