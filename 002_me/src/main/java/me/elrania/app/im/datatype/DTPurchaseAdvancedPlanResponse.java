package me.elrania.app.im.datatype;

public class DTPurchaseAdvancedPlanResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object balance;
    public Object callingPlans;
    public Object purchasedPlanId;
    public Object purchasedProduct;
}
