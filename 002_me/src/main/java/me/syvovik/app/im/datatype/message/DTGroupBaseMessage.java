/*
 * DTMessage that adds read-only group id, group type and source raw id fields, which default to 0,
 * 0 and null.
 */
package me.syvovik.app.im.datatype.message;

public class DTGroupBaseMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long groupId;
    private int groupType;
    private String srcRawId;
    public long getGroupId() {
        return groupId;
    }
    public int getGroupType() {
        return groupType;
    }
    public String getSrcRawId() {
        return srcRawId;
    }
}
