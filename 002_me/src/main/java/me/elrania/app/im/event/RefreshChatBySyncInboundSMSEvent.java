/*
 * No fields; only the class reaches receivers.
 */
package me.elrania.app.im.event;

public class RefreshChatBySyncInboundSMSEvent {
    public RefreshChatBySyncInboundSMSEvent(String p0) {
    }
    public RefreshChatBySyncInboundSMSEvent() {
    }
}
