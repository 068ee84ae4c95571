/*
 * SMS routing entry: primary and backup gateway id strings, a rate and a private-number flag.
 */
package me.syvovik.app.im.datatype;

public class SMSGatewayItem {
    public String backupGatewayPids;
    public boolean isPrivateNumber;
    public String primaryGatewayPids;
    public float smsRate;
}
