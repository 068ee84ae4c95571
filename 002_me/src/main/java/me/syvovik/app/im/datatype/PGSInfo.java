/*
 * Holds an agent id, a cloud zone id and a list of SipProvider entries.
 */
package me.syvovik.app.im.datatype;

public class PGSInfo {
    public String agentId;
    public int cloudZoneId;
    public java.util.ArrayList<me.syvovik.app.im.datatype.SipProvider> sipProviderList;
}
