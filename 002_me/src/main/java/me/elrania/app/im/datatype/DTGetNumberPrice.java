/*
 * Command with int areaCode and countryCode, phoneNumber and packageServiceId strings, and payFlag
 * and specialNumber typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTGetNumberPrice extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int areaCode;
    public int countryCode;
    public String packageServiceId;
    public Object payFlag;
    public String phoneNumber;
    public Object specialNumber;
}
