/*
 * Response with a couponId, a duplicate flag and a nested Purchase, whose Product holds an int
 * amount.
 */
package me.elrania.app.im.datatype;

public class DTGPDeliverPurchaseResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String couponId;
    public boolean duplicate;
    public me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse.Purchase purchase;
    /**
     * Reached only through purchase.product, and either link stays null unless it is set.
     */
    public static class Product {
        public int amount;
    }
    public static class Purchase {
        public String developerPayload;
        public String orderNo;
        public me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse.Product product;
    }
}
