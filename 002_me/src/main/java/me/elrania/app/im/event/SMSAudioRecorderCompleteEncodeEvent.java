/*
 * Holds no fields; only its class is delivered.
 */
package me.elrania.app.im.event;

public class SMSAudioRecorderCompleteEncodeEvent {
    public SMSAudioRecorderCompleteEncodeEvent(String p0, int p1, String p2) {
    }
    public SMSAudioRecorderCompleteEncodeEvent() {
    }
}
