/*
 * Describes who sent a message: a numeric user id, a country code kept as a short, a phone number
 * and an int elraniaId. setPhoneNumber is the only setter in this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtMessageSenderInfo {
    private long userId;
    private short countryCode;
    private String phoneNumber;
    private int elraniaId;
    public long getUserId() {
        return userId;
    }
    public short getCountryCode() {
        return countryCode;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public int getElraniaId() {
        return elraniaId;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
