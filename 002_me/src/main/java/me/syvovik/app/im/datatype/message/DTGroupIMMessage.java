/*
 * Group chat envelope on DTMessage. It wraps another DTMessage as msgObj, along with the sender,
 * raw source and target ids and types, and the group id, type, flag and version code, all filled
 * in through setters.
 */
package me.syvovik.app.im.datatype.message;

/**
 * Extends DTMessage directly, not DTGroupBaseMessage, so its groupId, groupType and srcRawId are
 * its own fields.
 */
public class DTGroupIMMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    public DTGroupIMMessage(long p0, long p1) {
    }
    public DTGroupIMMessage() {
    }
    /**
     * Held by reference, so a clone of this message shares the same inner message object.
     */
    private me.syvovik.app.im.datatype.message.DTMessage msgObj;
    /**
     * Integer rather than int, as is rawType, so both can stay null when never set.
     */
    private Integer targetRawType;
    private String targetRawId;
    private int appLevel;
    private Integer rawType;
    private String srcRawId;
    private long senderUserId;
    private int groupIMMsgType;
    /**
     * Separate from the inherited int groupVersion, so setGroupVersionCode does not change what
     * getGroupVersion() returns.
     */
    private long groupVersionCode;
    private long groupFlag;
    private long groupId;
    private int groupType;
    public void setMsgObj(me.syvovik.app.im.datatype.message.DTMessage msgObj) {
        this.msgObj = msgObj;
    }
    public void setTargetRawType(Integer targetRawType) {
        this.targetRawType = targetRawType;
    }
    public void setTargetRawId(String targetRawId) {
        this.targetRawId = targetRawId;
    }
    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }
    public void setRawType(Integer rawType) {
        this.rawType = rawType;
    }
    public void setSrcRawId(String srcRawId) {
        this.srcRawId = srcRawId;
    }
    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }
    public void setGroupIMMsgType(int groupIMMsgType) {
        this.groupIMMsgType = groupIMMsgType;
    }
    public void setGroupVersionCode(long groupVersionCode) {
        this.groupVersionCode = groupVersionCode;
    }
    public void setGroupFlag(long groupFlag) {
        this.groupFlag = groupFlag;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
