/*
 * Dial-in numbers as DTDialInNumberInfo items, with an untyped numberType.
 */
package me.syvovik.app.im.datatype;

public class DTRequestDialInNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTDialInNumberInfo> dialInNumberInfoList;
    public Object numberType;
}
