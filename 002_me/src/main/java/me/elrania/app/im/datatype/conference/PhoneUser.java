/*
 * A Conference participant given by country code and phone number.
 */
package me.elrania.app.im.datatype.conference;

public class PhoneUser implements java.io.Serializable {
    public String countryCode;
    public String phoneNumber;
}
