/*
 * One dial-in number: country and area codes, number text, type.
 */
package me.syvovik.app.im.datatype;

public class DTDialInNumberInfo {
    public int areaCode;
    public int countryCode;
    public String phoneNumber;
    public int type;
}
