/*
 * Looks up native ad provider type lists in the NativeAdConfig held by the AdConfig singleton, by
 * ad position, by dynamic placement or for call recents, and passes each list through
 * AdConfig.filterAdListWithBlackListNew before returning it.
 */
package me.elrania.app.im.ad;

import java.util.List;

/**
 * The native ad lists of the ad positions and placements, from the ad configuration, without
 * black-listed providers.
 */
public class AdListManager {
    /**
     * Built when the class loads, so getInstance never returns null and needs no lazy setup.
     */
    private static final AdListManager INSTANCE = new AdListManager();

    public static AdListManager getInstance() {
        return INSTANCE;
    }

    public static List<Integer> getAdList(int adPosition) {
        return AdConfig.filterAdListWithBlackListNew(AdConfig.getInstance().getNativeAdConfig().getAdListByPosition(adPosition));
    }

    /**
     * Gives the same list as getAdList; both are static, while the placement and recents lookups
     * need getInstance().
     */
    public static List<Integer> generateNativeAdListWithAdPosition(int adPosition) {
        return getAdList(adPosition);
    }

    public List<Integer> getDynamicAdListByAdPlacement(int adPlacement) {
        return AdConfig.filterAdListWithBlackListNew(AdConfig.getInstance().getNativeAdConfig().getDynamicAdListByPlacement(adPlacement));
    }

    public List<Integer> getRecentAdList() {
        return AdConfig.filterAdListWithBlackListNew(AdConfig.getInstance().getNativeAdConfig().getCallRecentsNativeAdList());
    }
}
