package me.elrania.app.im.event;

public class ImageUploaderCancelEvent {
    private boolean isCanceled;
    public void setIsCanceled(boolean p0) {
        this.isCanceled = p0;
    }
}
