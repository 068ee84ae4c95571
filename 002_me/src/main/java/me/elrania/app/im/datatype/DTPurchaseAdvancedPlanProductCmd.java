/*
 * Command with a productId string and a productType typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTPurchaseAdvancedPlanProductCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String productId;
    public Object productType;
}
