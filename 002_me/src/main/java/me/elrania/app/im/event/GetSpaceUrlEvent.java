package me.elrania.app.im.event;

public class GetSpaceUrlEvent {
    public me.syvovik.app.im.datatype.DTRestCallBase response;
}
