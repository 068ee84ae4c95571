/*
 * Field-less event; receivers act on its type.
 */
package me.elrania.app.im.event;

public class RefreshMessageListForForwardEvent {
    public RefreshMessageListForForwardEvent(String p0) {
    }
    public RefreshMessageListForForwardEvent() {
    }
}
