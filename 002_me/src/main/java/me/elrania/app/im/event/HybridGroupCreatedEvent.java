package me.elrania.app.im.event;

public class HybridGroupCreatedEvent {
    public Object group;
}
