/*
 * Read receipt message carrying a list of MsgReadNotifyInfo entries, each holding a message id and
 * a sender id.
 */
package me.syvovik.app.im.datatype.message;

public class DTReadNotifyMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    /**
     * Null until set, and returned by reference; a clone of the message shares this same list.
     */
    private java.util.ArrayList<me.syvovik.app.im.datatype.message.DTReadNotifyMessage.MsgReadNotifyInfo> msgReadNofityInfoList;
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setMsgReadNofityInfoList(java.util.ArrayList<me.syvovik.app.im.datatype.message.DTReadNotifyMessage.MsgReadNotifyInfo> msgReadNofityInfoList) {
        this.msgReadNofityInfoList = msgReadNofityInfoList;
    }
    public java.util.ArrayList<me.syvovik.app.im.datatype.message.DTReadNotifyMessage.MsgReadNotifyInfo> getMsgReadNofityInfoList() {
        return msgReadNofityInfoList;
    }
    /**
     * Static nested, so entries can exist without an enclosing message.
     */
    public static class MsgReadNotifyInfo {
        private String msgId;
        private String senderId;
        public String getMsgId() {
            return msgId;
        }
        public String getSenderId() {
            return senderId;
        }
        public void setMsgId(Object p0) {
        }
        public void setSenderId(Object p0) {
        }
    }
}
