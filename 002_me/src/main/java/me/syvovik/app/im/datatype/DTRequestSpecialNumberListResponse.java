/*
 * Response holding candidate phone numbers, plus a boolean freeChance and an int laterAction.
 */
package me.syvovik.app.im.datatype;

public class DTRequestSpecialNumberListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public boolean freeChance;
    public int laterAction;
    public java.util.ArrayList<me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply> phoneNumberList;
}
