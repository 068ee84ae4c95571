/*
 * Candidate phone number that can be applied for, with location, provider and category data.
 */
package me.syvovik.app.im.datatype;

/**
 * Java serialization also needs whatever object stateName holds at runtime to be serializable.
 */
public class PrivatePhoneInfoCanApply implements java.io.Serializable {
    public int areaCode;
    public int category;
    public String cityName;
    public int countryCode;
    public int goodNumberLevel;
    public String isoCountryCode;
    public String packageServiceId;
    public String phoneNumber;
    public int phoneType;
    public int providerId;
    public Object stateName;
    public int useHistory;
}
