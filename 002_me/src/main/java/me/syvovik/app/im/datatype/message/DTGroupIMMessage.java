package me.syvovik.app.im.datatype.message;

public class DTGroupIMMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    public DTGroupIMMessage(long p0, long p1) {
    }
    public DTGroupIMMessage() {
    }
    private me.syvovik.app.im.datatype.message.DTMessage msgObj;
    private Integer targetRawType;
    private String targetRawId;
    private int appLevel;
    private Integer rawType;
    private String srcRawId;
    private long senderUserId;
    private int groupIMMsgType;
    private long groupVersionCode;
    private long groupFlag;
    private long groupId;
    private int groupType;
    public void setMsgObj(me.syvovik.app.im.datatype.message.DTMessage p0) {
        this.msgObj = p0;
    }
    public void setTargetRawType(Integer p0) {
        this.targetRawType = p0;
    }
    public void setTargetRawId(String p0) {
        this.targetRawId = p0;
    }
    public void setAppLevel(int p0) {
        this.appLevel = p0;
    }
    public void setRawType(Integer p0) {
        this.rawType = p0;
    }
    public void setSrcRawId(String p0) {
        this.srcRawId = p0;
    }
    public void setSenderUserId(long p0) {
        this.senderUserId = p0;
    }
    public void setGroupIMMsgType(int p0) {
        this.groupIMMsgType = p0;
    }
    public void setGroupVersionCode(long p0) {
        this.groupVersionCode = p0;
    }
    public void setGroupFlag(long p0) {
        this.groupFlag = p0;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
    public void setGroupType(int p0) {
        this.groupType = p0;
    }
}
