/*
 * Pricing record with start and end bounds, tiered prices and month and year prices, plus
 * Gson-based JSON and copy helpers.
 */
package me.syvovik.app.im.datatype;

public class NumberPrice {
    public int end;
    public int extraChargeMonthsCount;
    public int extraChargeMonthsPrice;
    public double extraYearDollarPrice;
    public double extraYearRMBPrice;
    public double monthDollarPrice;
    public String monthProductId;
    public double monthRMBPrice;
    public int price;
    public int priceThird;
    public int priceTwice;
    public int priceType;
    public int start;
    public double yearDollarPrice;
    public String yearProductId;
    public double yearRMBPrice;
    public NumberPrice(String p0) {
    }
    public NumberPrice() {
    }
    /**
     * Gson leaves null fields, such as an unset monthProductId or yearProductId, out of the
     * output.
     */
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    public int getExtraChargeMonthsCount() {
        return extraChargeMonthsCount;
    }
    /**
     * Deep-copies p0, not this, by writing it to JSON and reading it back into a fresh NumberPrice
     * built through the no-argument constructor. A null p0 gives null.
     */
    public me.syvovik.app.im.datatype.NumberPrice copyNumberPrice(me.syvovik.app.im.datatype.NumberPrice p0) {
        com.google.gson.Gson g = new com.google.gson.Gson();
        return g.fromJson(g.toJson(p0), NumberPrice.class);
    }
}
