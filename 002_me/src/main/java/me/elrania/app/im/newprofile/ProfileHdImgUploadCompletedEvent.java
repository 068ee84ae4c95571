package me.elrania.app.im.newprofile;

/** My profile's HD head image finished uploading; version is its new HD image version. */
public class ProfileHdImgUploadCompletedEvent {
    private final int version;

    public ProfileHdImgUploadCompletedEvent(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
