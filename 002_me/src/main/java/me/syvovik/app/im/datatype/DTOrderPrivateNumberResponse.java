/*
 * Result of ordering a private number: the number, pay type and flag, expire, gain and pay times,
 * and provision. All fields are private and read through getters. The number, pay type, pay flag,
 * expire time and gain time can also be written through setters.
 */
package me.syvovik.app.im.datatype;

public class DTOrderPrivateNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String phoneNumber;
    private int payType;
    private int payFlag;
    /**
     * expireTime is a long while gainTime and payTime are doubles, so a gain time of 1.5 keeps its
     * fraction and expireTime cannot hold one.
     */
    private long expireTime;
    private double gainTime;
    private double payTime;
    private int provision;
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public int getPayType() {
        return payType;
    }
    public int getPayFlag() {
        return payFlag;
    }
    public long getExpireTime() {
        return expireTime;
    }
    public double getGainTime() {
        return gainTime;
    }
    public double getPayTime() {
        return payTime;
    }
    public int getProvision() {
        return provision;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public void setPayType(int payType) {
        this.payType = payType;
    }
    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
    public void setGainTime(double gainTime) {
        this.gainTime = gainTime;
    }
}
