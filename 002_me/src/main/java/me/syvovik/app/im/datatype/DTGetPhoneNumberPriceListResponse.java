/*
 * Number prices as NumberPrice entries, with that list's version.
 */
package me.syvovik.app.im.datatype;

public class DTGetPhoneNumberPriceListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.NumberPrice> numberPriceList;
    public int priceVersion;
}
