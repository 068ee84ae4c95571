/*
 * Records an uploading flag through a setter; it is false until set.
 */
package me.elrania.app.im.event;

public class ImageUploadCanceledEvent {
    private boolean uploading;
    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
