package me.syvovik.app.im.datatype;

public class BannerInfo {
    public static Object getGaActionPrefix(int p0) {
        return null;
    }
    public static Object getAdPositionNameForGALabel(int p0) {
        return null;
    }
}
