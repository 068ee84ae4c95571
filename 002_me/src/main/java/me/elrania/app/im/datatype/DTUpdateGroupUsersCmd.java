package me.elrania.app.im.datatype;

public class DTUpdateGroupUsersCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object AddedChildUserIDs;
    public java.util.ArrayList<Long> DelChildUserIDs;
    public long groupID;
    public long groupOnwerId;
}
