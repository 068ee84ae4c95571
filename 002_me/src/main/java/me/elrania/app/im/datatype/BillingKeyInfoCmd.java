/*
 * Billing-key request that extends DTRestCallBase and adds the device ID.
 */
package me.elrania.app.im.datatype;

public class BillingKeyInfoCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
}
