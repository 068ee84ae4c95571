package me.syvovik.app.im.datatype.message;

public class DtSmsToAppMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int smsType;
    private String fromNumber;
    private String targetNumber;
    private int flag;
    private String hopNumber;
    private boolean hopSms;
    private float smsFee;
    private int blockType;
    private long inboundSmsReceiveTime;
    private String token;
    private boolean blocked;
    private boolean lowBalance;
    private String mmsContent;
    private int version;
    private String extendInfo;
    public int getSmsType() {
        return smsType;
    }
    public String getFromNumber() {
        return fromNumber;
    }
    public String getTargetNumber() {
        return targetNumber;
    }
    public int getFlag() {
        return flag;
    }
    public String getHopNumber() {
        return hopNumber;
    }
    public boolean isHopSms() {
        return hopSms;
    }
    public float getSmsFee() {
        return smsFee;
    }
    public int getBlockType() {
        return blockType;
    }
    public long getInboundSmsReceiveTime() {
        return inboundSmsReceiveTime;
    }
    public String getToken() {
        return token;
    }
    public boolean isBlocked() {
        return blocked;
    }
    public boolean isLowBalance() {
        return lowBalance;
    }
    public void setBlockType(int p0) {
        this.blockType = p0;
    }
    public void setFlag(int p0) {
        this.flag = p0;
    }
    public void setFromNumber(String p0) {
        this.fromNumber = p0;
    }
    public void setHopNumber(String p0) {
        this.hopNumber = p0;
    }
    public void setMmsContent(String p0) {
        this.mmsContent = p0;
    }
    public void setSmsType(int p0) {
        this.smsType = p0;
    }
    public void setTargetNumber(String p0) {
        this.targetNumber = p0;
    }
    public void setVersion(int p0) {
        this.version = p0;
    }
    public void setToken(String p0) {
        this.token = p0;
    }
    public void setSmsFee(float p0) {
        this.smsFee = p0;
    }
    public void setInboundSmsReceiveTime(long p0) {
        this.inboundSmsReceiveTime = p0;
    }
    public int getVersion() {
        return version;
    }
    public String getExtendInfo() {
        return extendInfo;
    }
    public String getMmsContent() {
        return mmsContent;
    }
}
