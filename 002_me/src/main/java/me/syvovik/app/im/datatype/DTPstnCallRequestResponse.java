/*
 * Call request result: PGSInfo entries, with the call and SMS rate versions.
 */
package me.syvovik.app.im.datatype;

public class DTPstnCallRequestResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int callRateVer;
    public java.util.ArrayList<me.syvovik.app.im.datatype.PGSInfo> pgsList;
    public int smsRateVer;
}
