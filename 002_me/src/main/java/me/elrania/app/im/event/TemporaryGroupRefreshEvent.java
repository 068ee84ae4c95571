/*
 * Carries one conversation id, typed Object; the no-argument constructor leaves it null.
 */
package me.elrania.app.im.event;

public class TemporaryGroupRefreshEvent {
    public Object conversationId;
    public TemporaryGroupRefreshEvent(String conversationId) {
        this.conversationId = conversationId;
    }
    public TemporaryGroupRefreshEvent() {
    }
}
