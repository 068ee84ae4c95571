package me.elrania.app.im.event;

public class ImageUploaderCompleteEvent {
    private boolean isCanceled;
    private long userOrGroupId;
    public boolean isCanceled() {
        return isCanceled;
    }
    public void setIsCanceled(boolean p0) {
        this.isCanceled = p0;
    }
    public void setUserOrGroupId(long p0) {
        this.userOrGroupId = p0;
    }
    public long getUserOrGroupId() {
        return userOrGroupId;
    }
}
