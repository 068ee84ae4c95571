package me.syvovik.app.im.datatype.message;

public class DtGroupEditMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long groupId;
    public long getGroupId() {
        return groupId;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
}
