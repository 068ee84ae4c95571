package me.syvovik.app.im.datatype.message;

public class DtGroupInfoMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String groupOwnerId;
    private long groupId;
    private int groupUserCount;
    public String getGroupOwnerId() {
        return groupOwnerId;
    }
    public long getGroupId() {
        return groupId;
    }
    public int getGroupUserCount() {
        return groupUserCount;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
    public void setGroupOwnerId(String p0) {
        this.groupOwnerId = p0;
    }
    public void setGroupUserCount(int p0) {
        this.groupUserCount = p0;
    }
    public void setGroupVersion(int p0) {
        this.groupVersion = p0;
    }
}
