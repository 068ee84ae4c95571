package me.elrania.app.im.util;

/**
 * A chat background to download: the conversation user it is for and the image's URL.
 */
public class BackGroundImageDownloaderItem {
    private String conUserId;
    private String imageUrl;

    public BackGroundImageDownloaderItem(String conUserId, String imageUrl) {
        this.conUserId = conUserId;
        this.imageUrl = imageUrl;
    }

    public String getConUserId() {
        return conUserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
