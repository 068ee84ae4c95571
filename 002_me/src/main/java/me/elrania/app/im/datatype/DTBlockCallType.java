/*
 * Record of one blocked call: the call time as a long, the caller's number and a private number,
 * each with a getter and a setter.
 */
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
    /**
     * Any long is stored as given, zero and negative values included; no check is made.
     */
    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }
    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }
    public void setPrivateNumber(String privateNumber) {
        this.privateNumber = privateNumber;
    }
}
