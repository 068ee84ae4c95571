package me.elrania.app.im.datatype.message;

public class DtCallStateBubbleMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String callId;
    private int callState;
    private long callDuration;
    public void setCallId(String p0) {
        this.callId = p0;
    }
    public void setCallState(int p0) {
        this.callState = p0;
    }
    public void setCallDuration(long p0) {
        this.callDuration = p0;
    }
    public String getCallId() {
        return callId;
    }
    public int getCallState() {
        return callState;
    }
}
