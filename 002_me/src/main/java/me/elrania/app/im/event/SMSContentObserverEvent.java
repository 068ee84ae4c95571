package me.elrania.app.im.event;

public class SMSContentObserverEvent {
    private String access_code;
    public void setAccess_code(String p0) {
        this.access_code = p0;
    }
}
