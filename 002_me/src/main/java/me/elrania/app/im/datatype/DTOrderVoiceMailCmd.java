/*
 * Command with int areaCode and countryCode, a phoneNumber string and payYears typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTOrderVoiceMailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int areaCode;
    public int countryCode;
    public Object payYears;
    public String phoneNumber;
}
