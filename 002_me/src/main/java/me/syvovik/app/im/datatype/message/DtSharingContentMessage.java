package me.syvovik.app.im.datatype.message;

public class DtSharingContentMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private int smallClipId;
    private String smallClipName;
    private long smallClipSize;
    private int bigClipId;
    private String bigClipName;
    private long bigClipSize;
    private String smallClipPath;
    private String bigClipPath;
    private String gifId;
    private String videoPath;
    private android.net.Uri videoUri;
    private String s3ThumbnailUrl;
    private String s3ContentUrl;
    public int getSmallClipId() {
        return smallClipId;
    }
    public String getSmallClipName() {
        return smallClipName;
    }
    public long getSmallClipSize() {
        return smallClipSize;
    }
    public int getBigClipId() {
        return bigClipId;
    }
    public String getBigClipName() {
        return bigClipName;
    }
    public long getBigClipSize() {
        return bigClipSize;
    }
    public String getSmallClipPath() {
        return smallClipPath;
    }
    public String getBigClipPath() {
        return bigClipPath;
    }
    public void setBigClipId(int p0) {
        this.bigClipId = p0;
    }
    public void setBigClipName(String p0) {
        this.bigClipName = p0;
    }
    public void setBigClipPath(String p0) {
        this.bigClipPath = p0;
    }
    public void setSmallClipId(int p0) {
        this.smallClipId = p0;
    }
    public void setSmallClipName(String p0) {
        this.smallClipName = p0;
    }
    public void setSmallClipPath(String p0) {
        this.smallClipPath = p0;
    }
    public void setSmallClipId(long p0) {
        this.smallClipId = (int) p0;
    }
    public void setSmallClipSize(long p0) {
        this.smallClipSize = p0;
    }
    public void setBigClipId(long p0) {
        this.bigClipId = (int) p0;
    }
    public void setBigClipSize(long p0) {
        this.bigClipSize = p0;
    }
    public void setGifId(String p0) {
        this.gifId = p0;
    }
    public void setVideoPath(String p0) {
        this.videoPath = p0;
    }
    public void setVideoUri(android.net.Uri p0) {
        this.videoUri = p0;
    }
    public void setS3ThumbnailUrl(String p0) {
        this.s3ThumbnailUrl = p0;
    }
    public void setS3ContentUrl(String p0) {
        this.s3ContentUrl = p0;
    }
    public String getS3ThumbnailUrl() {
        return s3ThumbnailUrl;
    }
    public String getS3ContentUrl() {
        return s3ContentUrl;
    }
}
