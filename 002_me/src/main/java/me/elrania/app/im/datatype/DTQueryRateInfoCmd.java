/*
 * Command with callerId, country code and number strings, a hop number with its int provider type,
 * and an int rateType.
 */
package me.elrania.app.im.datatype;

public class DTQueryRateInfoCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String callerId;
    public String countryCode;
    public String fromNumber;
    public String hopNumber;
    public int hopNumberProviderType;
    public String isoCountryCode;
    public String phoneNumber;
    public int rateType;
}
