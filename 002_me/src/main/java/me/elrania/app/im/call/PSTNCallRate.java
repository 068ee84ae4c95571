package me.elrania.app.im.call;

/**
 * What calling (or texting) one phone number costs, as the server reports it: the rate per minute
 * and its standard rate, the connection fee, SMS and MMS rates, the rate level, and whether the
 * number is one of the app's private numbers.
 */
public class PSTNCallRate {
    private String phoneNumber;
    private float rate;
    private float rate_s;
    private float connectFee;
    private float smsRate;
    private float mmsRate;
    private int ratelevelid;
    private int pgId;
    private boolean privateNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate_s() {
        return rate_s;
    }

    public void setRate_s(float rate_s) {
        this.rate_s = rate_s;
    }

    public float getConnectFee() {
        return connectFee;
    }

    public void setConnectFee(float connectFee) {
        this.connectFee = connectFee;
    }

    public float getSmsRate() {
        return smsRate;
    }

    public void setSmsRate(float smsRate) {
        this.smsRate = smsRate;
    }

    public float getMmsRate() {
        return mmsRate;
    }

    public void setMmsRate(float mmsRate) {
        this.mmsRate = mmsRate;
    }

    public int getRatelevelid() {
        return ratelevelid;
    }

    public void setRatelevelid(int ratelevelid) {
        this.ratelevelid = ratelevelid;
    }

    /**
     * The gateway the server chose for calls to this number; 0 when it did not choose.
     */
    public int getPgId() {
        return pgId;
    }

    public void setPgId(int pgId) {
        this.pgId = pgId;
    }

    public boolean isPrivateNumber() {
        return privateNumber;
    }

    public void setPrivateNumber(boolean privateNumber) {
        this.privateNumber = privateNumber;
    }
}
