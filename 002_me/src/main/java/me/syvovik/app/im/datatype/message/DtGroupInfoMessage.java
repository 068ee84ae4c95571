package me.syvovik.app.im.datatype.message;

public class DtGroupInfoMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private Object groupOwnerId;
    private long groupId;
    private int groupUserCount;
    public Object getGroupOwnerId() {
        return groupOwnerId;
    }
    public long getGroupId() {
        return groupId;
    }
    public int getGroupUserCount() {
        return groupUserCount;
    }
}
