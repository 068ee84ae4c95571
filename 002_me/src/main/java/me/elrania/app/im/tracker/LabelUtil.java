/*
 * Builds a label prefix from the ad provider name and ad position name, for example "X" and "Y"
 * give "X_Y__".
 */
package me.elrania.app.im.tracker;

import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.datatype.BannerInfo;

public class LabelUtil {
    public static String getLabelHead(int adType, int position) {
        return AdProviderType.getName(adType) + "_"
                + BannerInfo.getAdPositionNameForGALabel(position) + "__";
    }
}
