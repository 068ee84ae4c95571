/*
 * Carries a long remaining-time value through a setter and a getter; it is 0 until set.
 */
package me.elrania.app.im.event;

public class PasswordWrongTimeEvent {
    private long remainingTime;
    public long getRemainingTime() {
        return remainingTime;
    }
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
