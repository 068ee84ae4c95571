package me.syvovik.app.im.datatype;

public class DTUpdateSystemContactsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object AddRequestResponse;
}
