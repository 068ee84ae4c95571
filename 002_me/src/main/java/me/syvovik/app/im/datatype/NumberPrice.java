package me.syvovik.app.im.datatype;

public class NumberPrice {
    public int end;
    public int extraChargeMonthsCount;
    public int extraChargeMonthsPrice;
    public Object extraYearDollarPrice;
    public Object extraYearRMBPrice;
    public double monthDollarPrice;
    public String monthProductId;
    public Object monthRMBPrice;
    public int price;
    public int priceThird;
    public int priceTwice;
    public int priceType;
    public int start;
    public double yearDollarPrice;
    public String yearProductId;
    public Object yearRMBPrice;
    public NumberPrice(String p0) {
    }
    public NumberPrice() {
    }
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    public int getExtraChargeMonthsCount() {
        return extraChargeMonthsCount;
    }
    public me.syvovik.app.im.datatype.NumberPrice copyNumberPrice(me.syvovik.app.im.datatype.NumberPrice p0) {
        com.google.gson.Gson g = new com.google.gson.Gson();
        return g.fromJson(g.toJson(p0), NumberPrice.class);
    }
}
