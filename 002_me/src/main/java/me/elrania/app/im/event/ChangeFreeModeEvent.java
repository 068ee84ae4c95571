package me.elrania.app.im.event;

public class ChangeFreeModeEvent {
    private int errorCode;
    private Object waitDays;
    private Object mode;
    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int p0) {
        this.errorCode = p0;
    }
    public void setWaitDays(Object p0) {
        this.waitDays = p0;
    }
    public void setMode(Object p0) {
        this.mode = p0;
    }
}
