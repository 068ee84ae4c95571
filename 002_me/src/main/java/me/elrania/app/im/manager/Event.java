package me.elrania.app.im.manager;

/**
 * A screen or manager that UIMgr hands server responses (handleEvent) and refresh requests
 * (handleRefreshUI) to, for the message ids it registered with registerActivityEvent.
 */
public interface Event {

    void handleEvent(int eventType, Object data);

    void handleRefreshUI(int eventType, Object data);
}
