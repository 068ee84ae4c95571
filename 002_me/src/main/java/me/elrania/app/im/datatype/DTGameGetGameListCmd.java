/*
 * Command holding one appointedTime value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGameGetGameListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object appointedTime;
}
