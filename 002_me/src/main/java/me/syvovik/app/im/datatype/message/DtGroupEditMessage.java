/*
 * Message holding a numeric groupId as a long, read and written through plain accessors; it starts
 * at 0.
 */
package me.syvovik.app.im.datatype.message;

public class DtGroupEditMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long groupId;
    public long getGroupId() {
        return groupId;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
