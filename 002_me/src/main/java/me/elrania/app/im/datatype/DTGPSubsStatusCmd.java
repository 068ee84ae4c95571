/*
 * Command holding a clientIp of type Object and a developerPayload string.
 */
package me.elrania.app.im.datatype;

public class DTGPSubsStatusCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object clientIp;
    public String developerPayload;
}
