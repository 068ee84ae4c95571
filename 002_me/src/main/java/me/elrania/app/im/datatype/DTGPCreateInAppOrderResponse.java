/*
 * Response holding a developerPayload string plus two int quota counts, maxQuota and usedQuota.
 */
package me.elrania.app.im.datatype;

public class DTGPCreateInAppOrderResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String developerPayload;
    public int maxQuota;
    public int usedQuota;
}
