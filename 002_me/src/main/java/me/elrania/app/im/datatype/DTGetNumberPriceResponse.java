/*
 * Response mixing price types: monthly and yearly dollar prices are doubles and the RMB prices are
 * Object. Price and the extra-month values are ints, alongside a productId and a list of
 * DTGPInAppProduct.
 */
package me.elrania.app.im.datatype;

public class DTGetNumberPriceResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int extraChargeMonthsCount;
    public int extraChargeMonthsPrice;
    public double monthDollarPrice;
    public Object monthRMBPrice;
    public int price;
    public String productId;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGPInAppProduct> subProductList;
    public double yearDollarPrice;
    public Object yearRMBPrice;
}
