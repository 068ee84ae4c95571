/*
 * Port-out request carrying the phone number, the subscriber's name and a zip code.
 */
package me.elrania.app.im.datatype;

public class DTApplyPortoutNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String phoneNumber;
    public String subscriberName;
    public String zipCode;
}
