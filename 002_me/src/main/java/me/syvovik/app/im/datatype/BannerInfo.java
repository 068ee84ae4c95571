package me.syvovik.app.im.datatype;

public class BannerInfo {
    /** The prefix of the tracked action names of the ad placement. */
    public static String getGaActionPrefix(int placement) {
        return "adplacement" + placement + "_";
    }

    /** The label naming the ad placement in tracked events. */
    public static String getAdPositionNameForGALabel(int placement) {
        return "adplacement" + placement;
    }
}
