package me.syvovik.app.im.datatype.message;

public class DtPstnCallRequestMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int callbackPGId;
    private int callType;
    private String calleePhoneNumber;
    private int targetContryCode;
    private Object callbackNumber;
    private long transactionId;
    private String callerPhoneNumber;
    public void setCallbackPGId(int p0) {
        this.callbackPGId = p0;
    }
    public void setCallType(int p0) {
        this.callType = p0;
    }
    public void setCalleePhoneNumber(String p0) {
        this.calleePhoneNumber = p0;
    }
    public void setTargetContryCode(int p0) {
        this.targetContryCode = p0;
    }
    public void setTargetContryCode(Integer p0) {
        this.targetContryCode = p0;
    }
    public void setCallbackNumber(Object p0) {
        this.callbackNumber = p0;
    }
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
    public void setCallerPhoneNumber(String p0) {
        this.callerPhoneNumber = p0;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public String getCalleePhoneNumber() {
        return calleePhoneNumber;
    }
}
