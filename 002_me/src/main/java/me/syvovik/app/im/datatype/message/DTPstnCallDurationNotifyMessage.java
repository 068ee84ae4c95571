/*
 * DTMessage with public duration and transaction id fields.
 */
package me.syvovik.app.im.datatype.message;

public class DTPstnCallDurationNotifyMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    public int duration;
    public long transactionId;
}
