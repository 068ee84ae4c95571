package me.elrania.app.im.event;

public class PasswordLockEvent {
    private int remainingTime;
    public int getRemainingTime() {
        return remainingTime;
    }
}
