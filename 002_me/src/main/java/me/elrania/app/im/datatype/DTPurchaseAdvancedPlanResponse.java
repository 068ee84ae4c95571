/*
 * Response with a float balance, the purchased plan's long id and DTCallingPlanProduct, and a list
 * of calling plans.
 */
package me.elrania.app.im.datatype;

public class DTPurchaseAdvancedPlanResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public float balance;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCallingPlanProduct> callingPlans;
    public long purchasedPlanId;
    public me.syvovik.app.im.datatype.DTCallingPlanProduct purchasedProduct;
}
