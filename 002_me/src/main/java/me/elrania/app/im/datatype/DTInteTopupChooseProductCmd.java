/*
 * Command with four strings for country codes, device and target number, plus action and
 * productInfo typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupChooseProductCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object action;
    public String countryCode;
    public String deviceId;
    public String isoCountryCode;
    public Object productInfo;
    public String targetNumber;
}
