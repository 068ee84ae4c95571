/*
 * DTMessage that adds a read-only call session id, 0 by default.
 */
package me.syvovik.app.im.datatype.message;

public class DTVoiceMailPickupCallMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long callSessionId;
    public long getCallSessionId() {
        return callSessionId;
    }
}
