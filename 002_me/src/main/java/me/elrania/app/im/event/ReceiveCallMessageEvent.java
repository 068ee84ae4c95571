/*
 * Field-less event type; only its class reaches receivers.
 */
package me.elrania.app.im.event;

public class ReceiveCallMessageEvent {
    public ReceiveCallMessageEvent(String p0, String p1) {
    }
    public ReceiveCallMessageEvent() {
    }
}
