/*
 * Command holding a single boolean flag, false until set.
 */
package me.elrania.app.im.datatype;

public class DTGetCouponListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public boolean flag;
}
