/*
 * Base class for the image, video, contact and location messages and their S3 variants. It holds
 * two clips, small and big, each with an id, name, size and local path, plus a gif id, a video
 * path and Uri, and S3 urls for a thumbnail and content. Subclasses add nothing beyond the
 * location fields of the two location classes, so all media data is set and read here. gifId,
 * videoPath and videoUri have setters but no getters in this class.
 */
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
    public void setBigClipId(int bigClipId) {
        this.bigClipId = bigClipId;
    }
    public void setBigClipName(String bigClipName) {
        this.bigClipName = bigClipName;
    }
    public void setBigClipPath(String bigClipPath) {
        this.bigClipPath = bigClipPath;
    }
    public void setSmallClipId(int smallClipId) {
        this.smallClipId = smallClipId;
    }
    public void setSmallClipName(String smallClipName) {
        this.smallClipName = smallClipName;
    }
    public void setSmallClipPath(String smallClipPath) {
        this.smallClipPath = smallClipPath;
    }
    /**
     * Narrows the long id to an int by keeping its low 32 bits. For example, 4294967297L (2^32 +
     * 1) becomes 1 and 2147483648L becomes -2147483648, while ids within int range pass through
     * unchanged. The long overload for the big clip id narrows the same way.
     */
    public void setSmallClipId(long smallClipId) {
        this.smallClipId = (int) smallClipId;
    }
    public void setSmallClipSize(long smallClipSize) {
        this.smallClipSize = smallClipSize;
    }
    public void setBigClipId(long bigClipId) {
        this.bigClipId = (int) bigClipId;
    }
    public void setBigClipSize(long bigClipSize) {
        this.bigClipSize = bigClipSize;
    }
    public void setGifId(String gifId) {
        this.gifId = gifId;
    }
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
    public void setVideoUri(android.net.Uri videoUri) {
        this.videoUri = videoUri;
    }
    public void setS3ThumbnailUrl(String s3ThumbnailUrl) {
        this.s3ThumbnailUrl = s3ThumbnailUrl;
    }
    public void setS3ContentUrl(String s3ContentUrl) {
        this.s3ContentUrl = s3ContentUrl;
    }
    public String getS3ThumbnailUrl() {
        return s3ThumbnailUrl;
    }
    public String getS3ContentUrl() {
        return s3ContentUrl;
    }
}
