package me.syvovik.app.im.datatype.message;

public class DTCallSignalMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private boolean fromPgs;
    private boolean pstnChangeToFreecall;
    private String targetPhoneNumber;
    private String callerPhoneNumber;
    private long sessionId;
    private int flag;
    private boolean comeFromBackground;
    private boolean groupCallInvitation;
    private long groupId;
    private long nodeId;
    private String deviceId;
    private int signalType;
    private boolean voicemailEnable;
    private boolean showPhoneNumber;
    public boolean isFromPgs() {
        return fromPgs;
    }
    public boolean isPstnChangeToFreecall() {
        return pstnChangeToFreecall;
    }
    public String getTargetPhoneNumber() {
        return targetPhoneNumber;
    }
    public String getCallerPhoneNumber() {
        return callerPhoneNumber;
    }
    public long getSessionId() {
        return sessionId;
    }
    public int getFlag() {
        return flag;
    }
    public void setComeFromBackground(boolean p0) {
        this.comeFromBackground = p0;
    }
    public boolean isGroupCallInvitation() {
        return groupCallInvitation;
    }
    public long getGroupId() {
        return groupId;
    }
    public long getNodeId() {
        return nodeId;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public void setSignalType(int p0) {
        this.signalType = p0;
    }
    public boolean isComeFromBackground() {
        return comeFromBackground;
    }
    public int getSignalType() {
        return signalType;
    }
    public void setSessionId(long p0) {
        this.sessionId = p0;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
    public void setFromPgs(boolean p0) {
        this.fromPgs = p0;
    }
    public void setTargetPhoneNumber(String p0) {
        this.targetPhoneNumber = p0;
    }
    public void setCallerPhoneNumber(String p0) {
        this.callerPhoneNumber = p0;
    }
    public boolean isVoicemailEnable() {
        return voicemailEnable;
    }
    public boolean isShowPhoneNumber() {
        return showPhoneNumber;
    }
}
