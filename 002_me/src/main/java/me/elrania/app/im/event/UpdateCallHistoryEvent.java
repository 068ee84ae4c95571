/*
 * Wraps a list of call history items that only the constructor sets and getCallItems returns; the
 * reference is kept as passed, so the caller's list and this event share it.
 */
package me.elrania.app.im.event;

public class UpdateCallHistoryEvent {
    public UpdateCallHistoryEvent(java.util.ArrayList<me.elrania.app.im.history.HistoryCallItem> callItems) {
        this.callItems = callItems;
    }
    /**
     * Leaves callItems null, so getCallItems returns null.
     */
    public UpdateCallHistoryEvent() {
    }
    private java.util.ArrayList<me.elrania.app.im.history.HistoryCallItem> callItems;
    public java.util.ArrayList<me.elrania.app.im.history.HistoryCallItem> getCallItems() {
        return callItems;
    }
}
