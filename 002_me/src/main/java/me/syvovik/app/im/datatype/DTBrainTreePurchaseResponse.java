/*
 * Purchase result: a purchase record whose type comes from another package, and a coupon that
 * holds a float bonus.
 */
package me.syvovik.app.im.datatype;

public class DTBrainTreePurchaseResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse.Coupon coupon;
    public me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse.Purchase purchase;
    public static class Coupon {
        public float bonus;
    }
}
