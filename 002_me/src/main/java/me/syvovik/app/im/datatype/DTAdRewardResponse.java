/*
 * Ad reward result; amount is kept as text and maxLimited as an int.
 */
package me.syvovik.app.im.datatype;

public class DTAdRewardResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String amount;
    public int maxLimited;
}
