/*
 * Adapts the Vungle banner API to the base library's ad-instance status machine. init starts the
 * SDK with the configured key and the activity's Application, then applies GDPR settings.
 * startLoad decides from the current status whether to request a banner, and the callback in
 * loadAd moves the status to ready or failed. startPlay proceeds only from the ready status:
 * playAd fetches a banner view, or reuses the one still weakly held, hands it to the
 * configuration's extra callback data under BANNER_AD_VIEW, and marks the instance as playing. SDK
 * callbacks write status updates directly from whatever thread they arrive on.
 */
package com.elrania.adcore.ad.adinstance.vungle;

import me.elrania.baseadlibrary.ad.tool.GdprManager;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

public class VungleBannerServiceImpl extends AbstractVideoAdInstanceService {
    private String TAG = "VungleBannerServiceImpl";
    private String AD_NAME = "AdConfigLog " + "VungleBanner";
    public final String BANNER_AD_VIEW = "banner_ad_view";
    private String mLastPlacement;
    /**
     * Held weakly, so this service does not keep the view alive on its own; once the view is
     * collected, the next playAd fetches a fresh banner.
     */
    private WeakReference<VungleBanner> vungleBanner;
    /**
     * Size passed to loadBanner and canPlayAd; it holds BANNER and is not reassigned here, so it
     * matches the size getBanner is called with.
     */
    private AdConfig.AdSize adSize = AdConfig.AdSize.BANNER;

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        // With the activity gone, nothing else in init runs: the SDK is not started, no placement
        // is recorded and GDPR is not applied.
        if (getAdInstanceConfiguration().activity.get() == null) {
            return;
        }
        Vungle.init(getAdInstanceConfiguration().key, getAdInstanceConfiguration().activity.get().getApplication(), new InitCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException throwable) {
                // Only failure changes the status; success leaves it as it was, so startLoad must
                // still be called to fetch a banner.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        });
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;

        /*
          set gdpr
         */
        GdprManager.getInstance().setGdprForVungle();
    }

    public void loadAd() {
        // When the SDK is not initialized, no request is sent and the status that startLoad
        // already set is left unchanged.
        if (Vungle.isInitialized()) {
            Banners.loadBanner(getAdInstanceConfiguration().adPlacementId,
                    adSize, new LoadAdCallback() {

                        @Override
                        public void onAdLoad(String placementId) {
                            // The two-argument form passes the AD_CALL_BACK_LOAD_READY code along
                            // with the ready status.
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AD_CALL_BACK_LOAD_READY);
                        }

                        @Override
                        public void onError(String placementId,
                                            VungleException throwable) {
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                        }
                    });
        }
    }

    @Override
    public void startLoad() {
        // A load that is already started or in flight is only re-marked as loading, so repeated
        // calls do not send a second request.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY ||
                getAdStatus() == EnumAdStatus.AD_STATUS_PLAY_START) {
            // already loaded or playing: nothing to do
        } else {
            //if init success so judge is initialized and load
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            loadAd();
        }
    }


    @Override
    public void startPlay() {
        // Only a ready banner is shown; any other status reports PLAY_IS_NOT_READY without
        // touching the SDK.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            playAd();
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    private void playAd() {
        // If the SDK reports that the placement cannot play, nothing happens and the status stays
        // LOAD_READY.
        if (Banners.canPlayAd(getAdInstanceConfiguration().adPlacementId, adSize)) {
            // Reuses the held banner while it is still reachable, so repeated plays do not ask the
            // SDK for another view.
            if (vungleBanner == null || vungleBanner.get() == null) {
                vungleBanner = new WeakReference<>(Banners.getBanner(getAdInstanceConfiguration().adPlacementId,
                        AdConfig.AdSize.BANNER,
                        new PlayAdCallback() {

                            @Override
                            public void onAdRewarded(String id) {
                            }

                            @Override
                            public void onAdEnd(String id, boolean completed,
                                                boolean isCTAClicked) {
                                // PLAY_COMPLETE is outside the loading and ready branches of
                                // startLoad, so a later startLoad requests a new banner.
                                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                            }

                            @Override
                            public void onAdEnd(String id) {
                            }

                            @Override
                            public void onError(String id,
                                                VungleException throwable) {
                                // A playback error is reported as a load failure, which also sends
                                // the next startLoad down its load branch.
                                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                            }

                            @Override
                            public void onAdClick(String id) {
                                setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
                            }

                            @Override
                            public void onAdViewed(String id) {
                            }

                            @Override
                            public void onAdStart(String id) {
                            }

                            @Override
                            public void onAdLeftApplication(String id) {
                            }

                            @Override
                            public void creativeId(String creativeId) {
                            }
                        }));
            }
            // The view is placed in the extra callback data before the status changes to playing.
            setAdView(vungleBanner.get());
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
        }
    }

    @Override
    public void destroyInstance() {
    }

    private void setAdView(VungleBanner adView) {
        // A new single-entry map is built on every call and passed to the configuration; readers
        // look the view up under BANNER_AD_VIEW.
        Map<String, Object> map = new HashMap<>();
        map.put(BANNER_AD_VIEW, adView);
        //set cb extras map data
        getAdInstanceConfiguration().setExtraCallBackMapData(map);
    }


}
