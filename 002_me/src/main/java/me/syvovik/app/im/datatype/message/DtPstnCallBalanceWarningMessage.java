/*
 * Message carrying one int, lefttime, which can be read but has no setter in this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallBalanceWarningMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int lefttime;
    public int getLefttime() {
        return lefttime;
    }
}
