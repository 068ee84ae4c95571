/*
 * DTMessage that adds a session id with a getter only.
 */
package me.syvovik.app.im.datatype.message;

public class DTAskMeCallMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long sessionId;
    public long getSessionId() {
        return sessionId;
    }
}
