/*
 * Holds a DTMessage assigned through setMessage; the field is null before that call.
 */
package me.elrania.app.im.event;

public class MessageStatusChangeEvent {
    private me.syvovik.app.im.datatype.message.DTMessage message;
    public void setMessage(me.syvovik.app.im.datatype.message.DTMessage message) {
        this.message = message;
    }
}
