/*
 * Message describing a group: its owner id as a string, its numeric id and its user count. Each
 * has plain accessors, and all start at null or 0 until set.
 */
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
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }
    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }
    /**
     * groupVersion is not declared in this class, so this writes a field inherited from DTMessage.
     */
    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }
}
