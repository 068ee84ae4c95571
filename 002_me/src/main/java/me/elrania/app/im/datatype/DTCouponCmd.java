/*
 * Coupon request carrying the device ID, user ID, an int type, a country value, a probJson value
 * and a version.
 */
package me.elrania.app.im.datatype;

public class DTCouponCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
    public Object isocounty;
    public Object probJson;
    public int type;
    public String userId;
    public Object version;
}
