/*
 * Command with three strings: countryCode, isoCountryCode and targetNumber.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupGetProductListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String countryCode;
    public String isoCountryCode;
    public String targetNumber;
}
