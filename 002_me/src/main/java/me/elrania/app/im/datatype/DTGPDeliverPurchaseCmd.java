/*
 * Command holding one receipt value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGPDeliverPurchaseCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object receipt;
}
