/*
 * Command with an int status, plus downloadAdType and lotteryID typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGameReceivePrizeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object downloadAdType;
    public Object lotteryID;
    public int status;
}
