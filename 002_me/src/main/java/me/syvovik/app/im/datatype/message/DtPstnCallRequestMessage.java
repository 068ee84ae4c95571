/*
 * Message describing an outgoing call request: caller and callee numbers, a target country code, a
 * call type, a callback id and callback number, and a transactionId. Most fields can only be
 * written here; just the transactionId and the callee number have getters.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallRequestMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int callbackPGId;
    private int callType;
    private String calleePhoneNumber;
    private int targetContryCode;
    private Object callbackNumber;
    private long transactionId;
    private String callerPhoneNumber;
    public void setCallbackPGId(int callbackPGId) {
        this.callbackPGId = callbackPGId;
    }
    public void setCallType(int callType) {
        this.callType = callType;
    }
    public void setCalleePhoneNumber(String calleePhoneNumber) {
        this.calleePhoneNumber = calleePhoneNumber;
    }
    public void setTargetContryCode(int targetContryCode) {
        this.targetContryCode = targetContryCode;
    }
    /**
     * Stores the boxed country code by unboxing it, so a null argument throws
     * NullPointerException. A plain int argument picks the int overload above instead.
     */
    public void setTargetContryCode(Integer targetContryCode) {
        this.targetContryCode = targetContryCode;
    }
    public void setCallbackNumber(Object callbackNumber) {
        this.callbackNumber = callbackNumber;
    }
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    public void setCallerPhoneNumber(String callerPhoneNumber) {
        this.callerPhoneNumber = callerPhoneNumber;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public String getCalleePhoneNumber() {
        return calleePhoneNumber;
    }
}
