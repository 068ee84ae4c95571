package me.syvovik.app.im.datatype.message;

public class DtContactMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private long smallClipId;
    private String smallClipName;
    private String smallClipPath;
    private int smallClipSize;
    public void setSmallClipId(long p0) {
        this.smallClipId = p0;
    }
    public void setSmallClipName(String p0) {
        this.smallClipName = p0;
    }
    public void setSmallClipPath(String p0) {
        this.smallClipPath = p0;
    }
    public void setSmallClipSize(int p0) {
        this.smallClipSize = p0;
    }
}
