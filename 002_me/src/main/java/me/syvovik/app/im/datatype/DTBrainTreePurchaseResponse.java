package me.syvovik.app.im.datatype;

public class DTBrainTreePurchaseResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String coupon;
    public com.android.billingclient.api.Purchase purchase;
}
