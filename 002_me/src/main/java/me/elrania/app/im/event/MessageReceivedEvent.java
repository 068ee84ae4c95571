/*
 * Holds one DTMessage, given through setMsg after construction; null until then.
 */
package me.elrania.app.im.event;

public class MessageReceivedEvent {
    private me.syvovik.app.im.datatype.message.DTMessage msg;
    public void setMsg(me.syvovik.app.im.datatype.message.DTMessage msg) {
        this.msg = msg;
    }
}
