package me.elrania.app.im.datatype;

public class DTHdImageInfo {
    public String bigImage;
    public int category;
    public String downloadTmpFilePath;
    public String downloadTrueFilePath;
    public int hdVer;
    public me.elrania.app.im.headimg.HeadImgMgr.HeaderType headerType;
    public int imageSize;
    public me.elrania.app.im.manager.HdImageManager.ImageDownloaderListener mDownloaderListener;
    public me.elrania.app.im.manager.HdImageManager.ImageUploaderListener mUploaderListener;
    public String smallImage;
    public String uploadBigImage;
    public String uploadSmallImage;
    public long userOrGroupId;
    public DTHdImageInfo(int category, long userOrGroupId) {
        this.category = category;
        this.userOrGroupId = userOrGroupId;
    }
    public DTHdImageInfo(int category, long userOrGroupId, int imageSize, me.elrania.app.im.headimg.HeadImgMgr.HeaderType headerType) {
        this.category = category;
        this.userOrGroupId = userOrGroupId;
        this.imageSize = imageSize;
        this.headerType = headerType;
    }
    public DTHdImageInfo(int category) {
        this.category = category;
    }
    public DTHdImageInfo() {
    }
    private String url;
    private String uploadImage;
    /** The url of the picture just uploaded: the small one (size 2) or the big one (size 1). */
    public void setUrl(String url) {
        this.url = url;
        if (imageSize == 2) {
            this.smallImage = url;
        } else if (imageSize == 1) {
            this.bigImage = url;
        }
    }
    public String getUrl() {
        return url;
    }
    /** The image's category for the log. */
    public static String descCategory(int category) {
        return "category" + category;
    }
    /** The local file of the picture being uploaded: the small one (size 2) or the big one (size 1). */
    public void setUploadImage(String uploadImage) {
        this.uploadImage = uploadImage;
        if (imageSize == 2) {
            this.uploadSmallImage = uploadImage;
        } else if (imageSize == 1) {
            this.uploadBigImage = uploadImage;
        }
    }
    /** The image's size for the log. */
    public static String descImageSize(Object imageSize) {
        return "size" + imageSize;
    }
}
