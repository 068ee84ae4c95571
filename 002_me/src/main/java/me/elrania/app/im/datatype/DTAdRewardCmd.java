/*
 * Ad-reward request carrying the ad type, a float amount, an order ID and a time zone.
 */
package me.elrania.app.im.datatype;

public class DTAdRewardCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int adType;
    public float amount;
    public Object orderId;
    public Object timeZone;
}
