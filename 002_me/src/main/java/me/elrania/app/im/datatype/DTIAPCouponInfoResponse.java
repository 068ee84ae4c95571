/*
 * Response with a list of DTCouponType, an int amount and a phone_rate string, all private and
 * reached through getters only.
 */
package me.elrania.app.im.datatype;

public class DTIAPCouponInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private java.util.ArrayList<me.syvovik.app.im.datatype.DTCouponType> coupons;
    private int amount;
    private String phone_rate;
    /**
     * Returns the stored list itself, not a copy.
     */
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCouponType> getCoupons() {
        return coupons;
    }
    public int getAmount() {
        return amount;
    }
    public String getPhone_rate() {
        return phone_rate;
    }
}
