package me.elrania.app.im.datatype;

public class DTBrainTreePurchaseCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object action;
    public long amount;
    public Object apiVersion;
    public Object cardCountry;
    public Object cardPostCode;
    public Object cardholderName;
    public String couponId;
    public String currency;
    public Object cvv;
    public Object deviceData;
    public String isoCountryCode;
    public String month;
    public Object number;
    public Object privateNumInfoJson;
    public String productId;
    public Object productType;
    public Object year;
    public Object makeBuyInfo() {
        return null;
    }
}
