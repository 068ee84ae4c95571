/*
 * Command with int areaCode, countryCode and providerId, and deviceId, packageServiceId and
 * phoneNumber strings. Its clientversion is typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTPayPortoutCreditsCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int areaCode;
    public Object clientversion;
    public int countryCode;
    public String deviceId;
    public String packageServiceId;
    public String phoneNumber;
    public int providerId;
}
