/*
 * Response holding a phoneNumber and a long expireTime behind getters and setters. The setters
 * store values as given, with no checks on either.
 */
package me.elrania.app.im.datatype;

public class DTOrderVoicemailResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String phoneNumber;
    private long expireTime;
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public long getExpireTime() {
        return expireTime;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
