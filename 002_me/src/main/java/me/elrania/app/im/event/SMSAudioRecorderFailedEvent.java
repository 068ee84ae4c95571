/*
 * Field-less event type; receivers go by the class alone.
 */
package me.elrania.app.im.event;

public class SMSAudioRecorderFailedEvent {
    public SMSAudioRecorderFailedEvent(int p0) {
    }
    public SMSAudioRecorderFailedEvent() {
    }
}
