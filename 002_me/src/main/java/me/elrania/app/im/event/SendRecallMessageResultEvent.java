/*
 * Holds no fields; only its class reaches receivers.
 */
package me.elrania.app.im.event;

public class SendRecallMessageResultEvent {
    public SendRecallMessageResultEvent(String p0) {
    }
    public SendRecallMessageResultEvent() {
    }
}
