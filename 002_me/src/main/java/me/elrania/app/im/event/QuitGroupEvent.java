/*
 * Carries a public group id, 0 unless the sender assigns it.
 */
package me.elrania.app.im.event;

public class QuitGroupEvent {
    public long groupId;
    public QuitGroupEvent(Object p0, Object p1) {
    }
    public QuitGroupEvent() {
    }
}
