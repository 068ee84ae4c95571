/*
 * Response holding only a developerPayload string beyond DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTGPPurchaseFailedResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String developerPayload;
}
