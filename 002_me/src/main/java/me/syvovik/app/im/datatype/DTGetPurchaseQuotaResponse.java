/*
 * Purchase quotas as a list of QuotaInfo.
 */
package me.syvovik.app.im.datatype;

public class DTGetPurchaseQuotaResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.QuotaInfo> quotas;
}
