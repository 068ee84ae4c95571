/*
 * No fields inside; only the event's type reaches receivers.
 */
package me.elrania.app.im.event;

public class SMSAudioRecorderTimeUpdateEvent {
    public SMSAudioRecorderTimeUpdateEvent(int p0) {
    }
    public SMSAudioRecorderTimeUpdateEvent() {
    }
}
