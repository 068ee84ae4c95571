/*
 * Reorders a list of ad provider types so the one last recorded as impressioned moves to the end,
 * letting other providers be tried first. setRecentImpressionedAdProviderType writes a static
 * value that resetAdListByRecentPlayedAd reads. Until that value is nonzero, lists pass through
 * unchanged.
 */
package me.elrania.app.im.mvp.modules.ad.nativead;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.ad.CommonConfig;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class NativeAdManager {
    private static final String TAG = "NativeAdManager";
    /**
     * Zero means no provider has been recorded yet; being static, the value is shared by all
     * callers.
     */
    private static int recentImpressionedAdProviderType;

    public static List<Integer> resetAdListByRecentPlayedAd(List<Integer> adList) {
        // With the config flag off, the input comes back as is, even when null.
        if (!CommonConfig.isLoadingEndChangeAd()) return adList;
        if (adList == null) return new ArrayList<>();

        TZLog.d(TAG, "resetAdListByRecentPlayedAd adList = " + Arrays.toString(adList.toArray()));

        if (recentImpressionedAdProviderType == 0) return adList;

        // Changes go to a copy, so the caller's list keeps its order.
        List<Integer> tempAdList = new ArrayList<>(adList);
        boolean isContainAdType = false;
        for (int i = 0; i < tempAdList.size(); i++) {
            int temp = tempAdList.get(i);
            if (temp != recentImpressionedAdProviderType) continue;
            // 把最近展示过的广告移到最后面
            tempAdList.remove(i);
            tempAdList.add(recentImpressionedAdProviderType);

            isContainAdType = true;
            break;
        }

        if (isContainAdType)
            TZLog.d(TAG, "resetAdListByRecentPlayedAd adType " + recentImpressionedAdProviderType + " has impressioned adList = " + Arrays.toString(tempAdList.toArray()));

        // The event is sent only when the list held the recent type and was reordered.
        if (isContainAdType) {
            // 记录统计  这里上传说明列表中有被最近播放过广告
            EventTracker.getInstance().sendEvent("change_ad", "change_load_end_ad", "", 0L);
        }

        return tempAdList;
    }

    public static void setRecentImpressionedAdProviderType(int adProviderType) {
        TZLog.d(TAG, "setRecentImpressionedAdProviderType adProviderType = " + adProviderType);
        recentImpressionedAdProviderType = adProviderType;
    }
}
