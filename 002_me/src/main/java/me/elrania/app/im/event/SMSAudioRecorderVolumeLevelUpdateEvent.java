/*
 * Carries no state; its class is the whole message.
 */
package me.elrania.app.im.event;

public class SMSAudioRecorderVolumeLevelUpdateEvent {
    public SMSAudioRecorderVolumeLevelUpdateEvent(int p0) {
    }
    public SMSAudioRecorderVolumeLevelUpdateEvent() {
    }
}
