package me.elrania.app.im.event;

public class ImageUploadCompleteEvent {
    private boolean uploading;
    private long groupId;
    public boolean isUploading() {
        return uploading;
    }
    public long getGroupId() {
        return groupId;
    }
    public void setUploading(boolean p0) {
        this.uploading = p0;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
}
