/*
 * Holds the country code and phone number to look up, on the shared REST call base.
 */
package me.elrania.app.im.datatype;

public class RequestPhoneNumberInfoCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String countryCode;
    public String phoneNumber;
    public Object queryType;
}
