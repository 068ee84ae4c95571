/*
 * Command holding one QueryIP value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTQueryAreaCodeByIpCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object QueryIP;
}
