/*
 * Runs the same Vungle load-and-play flow through the base library's video status machine, from
 * one shared instance returned by newInstance. init stores the activity and placement, starts the
 * SDK with the configured key and applies GDPR settings; it must run before startLoad and
 * startPlay, which read those fields. startLoad chooses from the status whether to request an ad,
 * the shared load callback marks the ad ready or failed, and startPlay plays a ready ad on the
 * activity's UI thread. Play callbacks post their status changes to that activity and drop them
 * once it is collected; in that case the automatic reload after an ad ends is skipped too.
 */
package com.elrania.adcore.ad.adinstance.vungle;

import android.app.Activity;

import me.elrania.baseadlibrary.ad.tool.GdprManager;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

public class VungleVideoServiceImpl extends AbstractVideoAdInstanceService {


    private static final String TAG = "AdConfigLog VungleVideoServiceImpl";
    private static final String AD_NAME = "Vungle ss";
    private String mLastPlacement;
    private WeakReference<Activity> mActivity;

    public static VungleVideoServiceImpl newInstance() {
        return VungleVideoServiceImplHolder.INSTANCE;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        mActivity = getAdInstanceConfiguration().activity;
        // The placement is recorded before the activity check, so it matches the configuration
        // even when the SDK is not started.
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;
        if (mActivity.get() == null) {
            return;
        }
        Vungle.init(getAdInstanceConfiguration().key, getAdInstanceConfiguration().activity.get().getApplication(), new InitCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException throwable) {
                // No retry happens here. startLoad calls init again only when the placement
                // changes; otherwise it keeps reporting LOAD_NOT_INIT while the SDK is not
                // initialized.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });

        /*
          set gdpr
         */
        GdprManager.getInstance().setGdprForVungle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared by every load request; only the status changes, and the placement id is ignored.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AD_CALL_BACK_LOAD_READY);
        }

        @Override
        public void onError(String placementId, VungleException throwable) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }
    };

    @Override
    public void startLoad() {
        try {
            // A load that is starting or in flight is only re-marked as loading, so no second
            // request is sent.
            if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                    || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
            } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                // Already ready: the same status is written again and nothing is requested.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
            } else {
                // re-init when the placement id has changed
                if (mLastPlacement.equals(getAdInstanceConfiguration().adPlacementId)) {
                } else {
                    // mLastPlacement is read without a null check, so init must have run before
                    // this point. A different configured placement, such as a recorded "A" against
                    // a configured "B", starts the SDK again.
                    init();
                }
                // Vungle.init completes through its callback, so a re-init just above may not have
                // finished; the status then becomes LOAD_NOT_INIT.
                if (Vungle.isInitialized()) {
                    // LOAD_START is set before the request, so the ready or failed status from a
                    // quick callback comes after it and is not overwritten.
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
                    Vungle.loadAd(getAdInstanceConfiguration().adPlacementId, vungleLoadAdCallback);
                } else {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the status keeps whatever value was last set.
            e.printStackTrace();
        }
    }



    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdRewarded(String id) {
        }

        @Override
        public void onAdEnd(String id, boolean completed,
                            boolean isCTAClicked) {
            // With the activity collected, the method returns before posting the status change and
            // before startLoad, so no follow-up load is requested.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // COMPLETE and then CLOSED are set in order within one UI-thread task.
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                }
            });
            // Called on the callback thread, possibly before the posted task runs. A play status
            // takes startLoad's load branch and preloads the next ad.
            startLoad();
        }

        @Override
        public void onAdEnd(String id) {

        }

        @Override
        public void onError(String id,
                            VungleException throwable) {
            // Playback errors are dropped when the activity is gone; otherwise they are reported
            // as a load failure on the UI thread.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                }
            });
        }

        @Override
        public void onAdClick(String id) {
            // Set directly on the callback thread, unlike the other play events, and regardless of
            // whether the activity is still alive.
            setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
        }

        @Override
        public void onAdViewed(String id) {
        }

        @Override
        public void onAdStart(String id) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
                }
            });
        }

        @Override
        public void onAdLeftApplication(String id) {
        }

        @Override
        public void creativeId(String creativeId) {
        }
    };


    @Override
    public void startPlay() {
        // Without an activity, nothing happens and the status is unchanged.
        if (mActivity.get() == null) {
            return;
        }
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Availability is checked again on the UI thread; a negative answer turns the
                    // ready status into PLAY_IS_NOT_READY.
                    if (Vungle.canPlayAd(getAdInstanceConfiguration().adPlacementId)) {
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
                        AdConfig globalAdConfig = new AdConfig();
                        // Ads play with sound on.
                        globalAdConfig.setMuted(false);
                        Vungle.playAd(getAdInstanceConfiguration().adPlacementId, globalAdConfig,
                                vunglePlayAdCallback);
                    } else {
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
                    }
                }
            });
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }


    @Override
    public void destroyInstance() {
    }


    /**
     * INSTANCE is built when the holder is first loaded, that is on the first newInstance call, so
     * all callers share one lazily created service.
     */
    public static class VungleVideoServiceImplHolder {
        private static VungleVideoServiceImpl INSTANCE = new VungleVideoServiceImpl();

        private VungleVideoServiceImplHolder() {
        }
    }

}
