/*
 * DTMessage with an SMS type and a status, both read-only here and 0 by default.
 */
package me.syvovik.app.im.datatype.message;

public class DTFreesmsRunoutNotifyMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int smsType;
    private int status;
    public int getSmsType() {
        return smsType;
    }
    public int getStatus() {
        return status;
    }
}
