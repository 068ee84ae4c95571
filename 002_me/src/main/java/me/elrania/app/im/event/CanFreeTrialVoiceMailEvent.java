/*
 * Reports an int through its getter; no constructor or setter here assigns it.
 */
package me.elrania.app.im.event;

public class CanFreeTrialVoiceMailEvent {
    private int canFreeTrialVoiceMail;
    public int getCanFreeTrialVoiceMail() {
        return canFreeTrialVoiceMail;
    }
}
