/*
 * Pairs an uploading flag with a group id, both set through setters after construction and read
 * back by getters; defaults are false and 0.
 */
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
    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
