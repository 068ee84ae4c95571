/*
 * Call signalling message on top of DTMessage. It carries caller and target numbers, a session id,
 * group call details, device and node ids, a signal type, an int flag, and voicemail and
 * number-display switches. Every field has a getter but only some have setters, and fields that
 * are never written stay at Java defaults (0, false, null).
 */
package me.syvovik.app.im.datatype.message;

/**
 * Serializable and Cloneable through DTMessage, so these private fields go into Java
 * serialization, and a shallow clone copies them all, sharing the String references.
 */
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
    /**
     * comeFromBackground stays false unless this setter is called; isComeFromBackground reads it
     * back unchanged.
     */
    public void setComeFromBackground(boolean comeFromBackground) {
        this.comeFromBackground = comeFromBackground;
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
    /**
     * signalType stays 0 until this setter writes it, and getSignalType returns whatever int was
     * stored, without checks.
     */
    public void setSignalType(int signalType) {
        this.signalType = signalType;
    }
    public boolean isComeFromBackground() {
        return comeFromBackground;
    }
    public int getSignalType() {
        return signalType;
    }
    /**
     * Stores any long, including 0 or negative values, without checks.
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public void setFromPgs(boolean fromPgs) {
        this.fromPgs = fromPgs;
    }
    public void setTargetPhoneNumber(String targetPhoneNumber) {
        this.targetPhoneNumber = targetPhoneNumber;
    }
    public void setCallerPhoneNumber(String callerPhoneNumber) {
        this.callerPhoneNumber = callerPhoneNumber;
    }
    public boolean isVoicemailEnable() {
        return voicemailEnable;
    }
    public boolean isShowPhoneNumber() {
        return showPhoneNumber;
    }
}
