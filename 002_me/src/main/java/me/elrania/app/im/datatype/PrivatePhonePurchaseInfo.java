/*
 * Holds the prices and store product ids for buying a private phone number, by month and by year,
 * plus a list of sub-products. It is a Serializable data holder with no logic.
 */
package me.elrania.app.im.datatype;

public class PrivatePhonePurchaseInfo implements java.io.Serializable {
    public int creditPrice;
    public int extraChargeMonthsCount;
    public int extraChargeMonthsPrice;
    public boolean isMonth;
    public double monthDollarPrice;
    public String monthProductId;
    public Object monthRMBPrice;
    public String productId;
    public int specialType;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGPInAppProduct> subProductList;
    public double yearDollarPrice;
    public String yearProductId;
    public Object yearRMBPrice;
}
