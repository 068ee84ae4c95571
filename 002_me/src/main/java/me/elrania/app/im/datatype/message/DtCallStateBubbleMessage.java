/*
 * A chat message describing a call: its id, its state as an int and its duration as a long, each
 * stored as set.
 */
package me.elrania.app.im.datatype.message;

public class DtCallStateBubbleMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String callId;
    private int callState;
    private long callDuration;
    public void setCallId(String callId) {
        this.callId = callId;
    }
    public void setCallState(int callState) {
        this.callState = callState;
    }
    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }
    public String getCallId() {
        return callId;
    }
    public int getCallState() {
        return callState;
    }
}
