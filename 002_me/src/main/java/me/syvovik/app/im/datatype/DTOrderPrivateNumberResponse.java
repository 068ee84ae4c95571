package me.syvovik.app.im.datatype;

public class DTOrderPrivateNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String phoneNumber;
    private int payType;
    private int payFlag;
    private long expireTime;
    private int gainTime;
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
    public int getGainTime() {
        return gainTime;
    }
    public double getPayTime() {
        return payTime;
    }
    public int getProvision() {
        return provision;
    }
}
