/*
 * Starts preloading interstitial ads for one ad position through the shared
 * InterstitialStrategyManager. First it installs the blacklisted provider types from AdConfig as
 * filters. Then it initialises the manager, attaches a cache listener that only logs the provider
 * type, and finally triggers the load. Any exception in this sequence is caught and printed, so a
 * failure means the load is not started and the caller gets no signal.
 */
package me.elrania.app.im.mvp.modules.ad.video.strategy;

import android.app.Activity;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialCacheListener;
import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;

public class GameAdStrategyManager {

    public interface GameAdListener {
    }

    private static final String TAG = "GameAdStrategyManager";

    /**
     * The holder idiom creates the instance when the holder class is first initialised, which
     * happens on the first getInstance call and only once per class loader.
     */
    public static GameAdStrategyManager getInstance() {
        return GameAdStrategyManagerHolder.INSTANCE;
    }

    // 惰性内部类
    public abstract static class GameAdStrategyManagerHolder {
        public static GameAdStrategyManager INSTANCE = new GameAdStrategyManager();
    }

    private boolean hasVideoCache = false;
    private boolean hasInterstitialCache = false;
    private boolean notifyCachedAd = false;

    private GameAdListener lotteryAdListener;

    private int loadAllAdFailed = 0;

    public void preLoadInterstitial(final Activity activity, final int adPosition) {
        try {
            String tag = "GameAdStrategyManager";
            TZLog.i(tag, "app wall ad opt preLoadInterstitial");

            // The filter is set before init and load so that the load for this position already
            // excludes the blacklisted provider types.
            int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
            InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
            InterstitialStrategyManager.getInstance().init(activity, adPosition);
            // The listener is attached before load is called, so a cache event caused by this load
            // reaches it.
            InterstitialStrategyManager.getInstance().setInterstitialCacheListener(new InterstitialCacheListener() {

                @Override
                public void onCache(AdInstanceConfiguration adConfig) {
                    String tag = "GameAdStrategyManager";
                    TZLog.i(tag, "loadInterstitial onAdLoadSucceeded_adProviderType=" + adConfig.adProviderType);
                }
            });
            InterstitialStrategyManager.getInstance().load(adPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
