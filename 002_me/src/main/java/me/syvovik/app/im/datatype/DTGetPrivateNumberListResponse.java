/*
 * Private numbers in two lists, a_phone_list and gvPhoneList, plus a coupon string with its expire
 * time as a double, and freeNumberTimes.
 */
package me.syvovik.app.im.datatype;

public class DTGetPrivateNumberListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.PrivatePhoneItemOfMine> a_phone_list;
    public String coupon;
    public double couponExpireTime;
    public int freeNumberTimes;
    public java.util.ArrayList<me.syvovik.app.im.datatype.PrivatePhoneItemOfMine> gvPhoneList;
}
