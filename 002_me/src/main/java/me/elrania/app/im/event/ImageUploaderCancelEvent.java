/*
 * Keeps a canceled flag set through setIsCanceled; false until called.
 */
package me.elrania.app.im.event;

public class ImageUploaderCancelEvent {
    private boolean isCanceled;
    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }
}
