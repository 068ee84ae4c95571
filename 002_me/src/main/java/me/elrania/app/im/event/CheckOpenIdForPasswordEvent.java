package me.elrania.app.im.event;

public class CheckOpenIdForPasswordEvent {
    public me.syvovik.app.im.datatype.DTRestCallBase response;
}
