/*
 * Command whose five fields, areaCode, countryCode, byVoice, registerType and wholePhoneNumber,
 * are all typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTRegisterPhoneNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object areaCode;
    public Object byVoice;
    public Object countryCode;
    public Object registerType;
    public Object wholePhoneNumber;
}
