/*
 * Response holding a public list of DTCallingPlanProduct in callingPlanProductList.
 */
package me.elrania.app.im.datatype;

public class DTGetElraniaProductListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCallingPlanProduct> callingPlanProductList;
}
