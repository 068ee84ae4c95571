package me.elrania.app.im.datatype;

public class DTSupportInviteCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
    public int elraniaId;
    public Object isFriend;
    public long userId;
}
