package me.elrania.app.im.event;

public class StartCreateSMSActivityEvent {
    public Object group;
}
