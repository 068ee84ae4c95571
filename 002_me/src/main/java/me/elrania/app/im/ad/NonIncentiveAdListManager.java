package me.elrania.app.im.ad;

import java.util.List;

/**
 * The native ad lists of screens that give no reward (call end, loading, call history), from the ad
 * configuration, without black-listed providers.
 */
public class NonIncentiveAdListManager {
    private static final NonIncentiveAdListManager INSTANCE = new NonIncentiveAdListManager();

    public static NonIncentiveAdListManager getInstance() {
        return INSTANCE;
    }

    public List<Integer> getDynamicAdListByAdPlacement(int adPlacement) {
        return AdConfig.filterAdListWithBlackListNew(AdConfig.getInstance().getNativeAdConfig().getDynamicAdListByPlacement(adPlacement));
    }

    public List<Integer> getRecentAdList() {
        return AdConfig.filterAdListWithBlackListNew(AdConfig.getInstance().getNativeAdConfig().getCallRecentsNativeAdList());
    }
}
