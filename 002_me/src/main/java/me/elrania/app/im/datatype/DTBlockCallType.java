package me.elrania.app.im.datatype;

public class DTBlockCallType {
    private long callTime;
    private String callerNumber;
    private String privateNumber;
    public long getCallTime() {
        return callTime;
    }
    public String getCallerNumber() {
        return callerNumber;
    }
    public String getPrivateNumber() {
        return privateNumber;
    }
    public void setCallTime(long p0) {
        this.callTime = p0;
    }
    public void setCallerNumber(String p0) {
        this.callerNumber = p0;
    }
    public void setPrivateNumber(String p0) {
        this.privateNumber = p0;
    }
}
