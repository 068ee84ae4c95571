/*
 * Response to a private number request, with an int freeChance count and a list of candidate
 * phones.
 */
package me.syvovik.app.im.datatype;

public class DTRequestPrivateNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int freeChance;
    public java.util.ArrayList<me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply> phones;
}
