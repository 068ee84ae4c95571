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
    public void setErrorCode(int p0) {
        this.errorCode = p0;
    }
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
    public void setPacUserId(String p0) {
        this.pacUserId = p0;
    }
}
