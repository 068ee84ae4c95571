package me.elrania.app.im.event;

public class ReCheckCMSConfigEvent {
    private Object oriDisplayType;
    public Object getOriDisplayType() {
        return oriDisplayType;
    }
}
