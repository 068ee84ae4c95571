/*
 * Message holding a groupId kept as a String, written through its setter.
 */
package me.syvovik.app.im.datatype.message;

public class DtGroupCommonMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String groupId;
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
