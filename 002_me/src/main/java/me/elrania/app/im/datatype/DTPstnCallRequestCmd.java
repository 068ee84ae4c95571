/*
 * Command with an int callType and a PstnPhoneNumber for the caller. The caller ids, country code,
 * target number and routing options are typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTPstnCallRequestCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int callType;
    public Object callerESCloudId;
    public Object callerESId;
    public Object callerId;
    public me.syvovik.app.im.datatype.PstnPhoneNumber callerPhoneNumber;
    public Object fromCountryCode;
    public Object pgId;
    public Object preferredPid;
    public Object targetPhoneNumber;
}
