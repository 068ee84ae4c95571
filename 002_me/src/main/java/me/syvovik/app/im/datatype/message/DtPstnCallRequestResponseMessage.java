/*
 * Reply to a call request, holding an int errorCode, a long transactionId and a string pacUserId,
 * each with plain accessors. It keeps the same transactionId field that DtPstnCallRequestMessage
 * has.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallRequestResponseMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int errorCode;
    private long transactionId;
    private String pacUserId;
    public int getErrorCode() {
        return errorCode;
    }
    public long getTransactionId() {
        return transactionId;
    }
    public String getPacUserId() {
        return pacUserId;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    public void setPacUserId(String pacUserId) {
        this.pacUserId = pacUserId;
    }
}
