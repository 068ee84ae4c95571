package me.elrania.app.im.event;

public class ImageUploadCanceledEvent {
    private boolean uploading;
    public void setUploading(boolean p0) {
        this.uploading = p0;
    }
}
