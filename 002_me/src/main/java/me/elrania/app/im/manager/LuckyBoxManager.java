package me.elrania.app.im.manager;

import android.app.Activity;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps an interstitial ready for the lucky box: after a reward the next one is loaded for the
 * placement, and the listener hears how many ads this load has cached.
 */
public class LuckyBoxManager {
    private static final String TAG = "LuckyBoxManager";

    public interface LuckyBoxAdCacheListener {
        void onAdCache(int count);
    }

    public static LuckyBoxManager getInstance() {
        return LuckyBoxManagerHolder.INSTANCE;
    }

    /**
     * Loads without playing; the black-listed providers are left out as when the box shows one.
     */
    public void loadInterstitial(Activity activity, final int placementId, final LuckyBoxAdCacheListener listener) {
        if (activity == null) {
            TZLog.e(TAG, "loadInterstitial activity is null");
            return;
        }
        int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
        if (blackAdTypes != null) {
            InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
        }
        InterstitialStrategyManager.getInstance().init(activity, placementId);
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {
            private int cachedCount;

            @Override
            public void onAdCached(AdInstanceConfiguration config) {
                cachedCount++;
                TZLog.i(TAG, "loadInterstitial placement " + placementId + " cached " + cachedCount);
                if (listener != null) {
                    listener.onAdCache(cachedCount);
                }
            }
        });
        InterstitialStrategyManager.getInstance().load(placementId);
    }

    private static class LuckyBoxManagerHolder {
        private static final LuckyBoxManager INSTANCE = new LuckyBoxManager();
    }
}
