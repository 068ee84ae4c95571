/*
 * Billing-key response that adds no fields to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class BillingKeyInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
