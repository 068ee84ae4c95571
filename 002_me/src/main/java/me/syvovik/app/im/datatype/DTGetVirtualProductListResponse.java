/*
 * Products on offer: the store's in-app products, its own products, payment type codes, and
 * payment setup info as one string.
 */
package me.syvovik.app.im.datatype;

public class DTGetVirtualProductListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String braintreeInfo;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTGPInAppProduct> gpInAppProductList;
    public java.util.ArrayList<Integer> paymentTypes;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTVirtualProduct> selfProductList;
}
