package me.elrania.app.im.event;

public class TemporaryGroupRefreshEvent {
    public Object conversationId;
    public TemporaryGroupRefreshEvent(String p0) {
        this.conversationId = p0;
    }
    public TemporaryGroupRefreshEvent() {
    }
}
