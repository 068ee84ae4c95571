/*
 * Holds an incoming text or multimedia message. Its fields are an sms type, sender and target
 * numbers, a flag, a hop number and hop flag, a fee, a block type and blocked flag, a receive
 * time, a token, a low-balance flag, MMS content, a version and extra info. The ints smsType,
 * flag, blockType and version are stored as given, with no check against a fixed set of values.
 * hopSms, blocked, lowBalance and extendInfo have getters but no setters here, so they keep false
 * or null on objects filled through this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtSmsToAppMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int smsType;
    private String fromNumber;
    private String targetNumber;
    private int flag;
    private String hopNumber;
    private boolean hopSms;
    /**
     * The fee is a float, so most decimal amounts are held only approximately; for example, 0.1f
     * is stored as about 0.100000001.
     */
    private float smsFee;
    private int blockType;
    /**
     * The receive time is a long stored and returned unchanged; this class does no conversion on
     * it.
     */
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
    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }
    public void setHopNumber(String hopNumber) {
        this.hopNumber = hopNumber;
    }
    public void setMmsContent(String mmsContent) {
        this.mmsContent = mmsContent;
    }
    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
    public void setTargetNumber(String targetNumber) {
        this.targetNumber = targetNumber;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setSmsFee(float smsFee) {
        this.smsFee = smsFee;
    }
    public void setInboundSmsReceiveTime(long inboundSmsReceiveTime) {
        this.inboundSmsReceiveTime = inboundSmsReceiveTime;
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
