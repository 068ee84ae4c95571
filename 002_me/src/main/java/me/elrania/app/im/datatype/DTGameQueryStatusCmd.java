/*
 * Command holding one lotteryID value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGameQueryStatusCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object lotteryID;
}
