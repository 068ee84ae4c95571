/*
 * Holds no fields; receivers see just its type.
 */
package me.elrania.app.im.event;

public class ReceiveInboundSMSEvent {
    public ReceiveInboundSMSEvent(me.syvovik.app.im.datatype.message.DTMessage p0) {
    }
    public ReceiveInboundSMSEvent() {
    }
}
