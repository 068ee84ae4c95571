/*
 * Collects an error code, a wait-days value and a mode value through setters, the last two typed
 * Object; only the error code has a getter.
 */
package me.elrania.app.im.event;

public class ChangeFreeModeEvent {
    private int errorCode;
    private Object waitDays;
    private Object mode;
    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setWaitDays(Object waitDays) {
        this.waitDays = waitDays;
    }
    public void setMode(Object mode) {
        this.mode = mode;
    }
}
