package me.elrania.app.im.event;

public class FreeNumberTipsEvent {
    public int areaCode;
}
