/*
 * Number-status check request carrying country code, area code, phone number and an int phone
 * type.
 */
package me.elrania.app.im.datatype;

public class DTCheckNumberStatusCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int areaCode;
    public int countryCode;
    public String phoneNumber;
    public int phoneType;
}
