/*
 * Stores an access code string set through setAccess_code; null before that.
 */
package me.elrania.app.im.event;

public class SMSContentObserverEvent {
    private String access_code;
    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }
}
