/*
 * Reports a canceled flag and a user-or-group id, both changeable through setters and 0 or false
 * until set.
 */
package me.elrania.app.im.event;

public class ImageUploaderCompleteEvent {
    private boolean isCanceled;
    /**
     * One long holds either a user id or a group id; nothing here records which kind it is.
     */
    private long userOrGroupId;
    public boolean isCanceled() {
        return isCanceled;
    }
    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }
    public void setUserOrGroupId(long userOrGroupId) {
        this.userOrGroupId = userOrGroupId;
    }
    public long getUserOrGroupId() {
        return userOrGroupId;
    }
}
