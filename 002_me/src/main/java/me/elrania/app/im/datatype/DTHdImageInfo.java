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
    public DTHdImageInfo(int p0, long p1) {
        this.category = p0;
        this.userOrGroupId = p1;
    }
    public DTHdImageInfo(int p0, long p1, int p2, me.elrania.app.im.headimg.HeadImgMgr.HeaderType p3) {
        this.category = p0;
        this.userOrGroupId = p1;
        this.imageSize = p2;
        this.headerType = p3;
    }
    public DTHdImageInfo(int p0) {
        this.category = p0;
    }
    public DTHdImageInfo() {
    }
    private String url;
    private String uploadImage;
    /** The url of the picture just uploaded: the small one (size 2) or the big one (size 1). */
    public void setUrl(String p0) {
        this.url = p0;
        if (imageSize == 2) {
            this.smallImage = p0;
        } else if (imageSize == 1) {
            this.bigImage = p0;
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
    public void setUploadImage(String p0) {
        this.uploadImage = p0;
        if (imageSize == 2) {
            this.uploadSmallImage = p0;
        } else if (imageSize == 1) {
            this.uploadBigImage = p0;
        }
    }
    /** The image's size for the log. */
    public static String descImageSize(Object imageSize) {
        return "size" + imageSize;
    }
}
