/*
 * Coupons returned as a list of DTCouponType.
 */
package me.syvovik.app.im.datatype;

public class DTGetCouponListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCouponType> coupons;
}
