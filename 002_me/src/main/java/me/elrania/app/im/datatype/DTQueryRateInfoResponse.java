/*
 * Response with the same fields as DTQueryRateInfoCmd apart from its two hop fields, plus a public
 * list of PSTNCallRate in rates.
 */
package me.elrania.app.im.datatype;

public class DTQueryRateInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String callerId;
    public String countryCode;
    public String fromNumber;
    public String isoCountryCode;
    public String phoneNumber;
    public int rateType;
    public java.util.ArrayList<me.elrania.app.im.call.PSTNCallRate> rates;
}
