/*
 * Response with dollar and point values as ints, unlike the double amounts in the other wallet
 * responses.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointWeekResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int dollar;
    public int point;
}
