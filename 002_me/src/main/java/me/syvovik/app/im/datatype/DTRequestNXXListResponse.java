package me.syvovik.app.im.datatype;

public class DTRequestNXXListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object npa;
    public Object nxxList;
}
