/*
 * Phone number held as a full string, plus a country code, an untyped destCode and the remaining
 * digits.
 */
package me.syvovik.app.im.datatype;

public class PstnPhoneNumber {
    public String countryCode;
    public Object destCode;
    public String fullNumber;
    public String remainNum;
}
