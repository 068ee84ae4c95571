/*
 * Reply to a phone number lookup; isFraud and isNeedZero are int flags.
 */
package me.elrania.app.im.datatype;

public class RequestPhoneNumberInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String countryCode;
    public int isFraud;
    public int isNeedZero;
    public String phoneNumber;
}
