/*
 * Drives Vungle full-screen ads through the base library's interstitial status machine, from one
 * shared instance returned by newInstance. init must run first: it stores the activity reference
 * the other methods use, records the placement, starts the SDK and applies GDPR settings.
 * startLoad uses the current status to decide whether to request an ad, re-initializing when no
 * placement is recorded or the placement has changed; the shared load callback then marks the ad
 * ready or failed. startPlay shows a ready ad on the UI thread, and the play callback posts status
 * changes back to the UI thread and starts the next load when the ad ends.
 */
package com.elrania.adcore.ad.adinstance.vungle;

import android.app.Activity;

import com.elrania.adcore.utils.AdContext;
import me.elrania.baseadlibrary.ad.tool.GdprManager;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;

import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

public class VungleInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {


    private static final String TAG = "AdConfigLog VungleInterImpl";
    private static final String AD_NAME = "AdConfigLog " + "Vungle";
    private String mLastPlacement;
    /**
     * Assigned only in init, so startPlay and runOnUi depend on init having run first.
     */
    private WeakReference<Activity> mActivity;

    public static VungleInterstitialServiceImpl newInstance() {
        return VungleVideoServiceImplHolder.INSTANCE;
    }

    /**
     * Uses the activity while it is still alive and otherwise hands the runnable to
     * AdContext.runOnUiThread, so play callbacks still update the status after the activity is
     * collected.
     */
    private void runOnUi(Runnable r) {
        Activity activity = mActivity.get();
        if (activity != null) {
            activity.runOnUiThread(r);
        } else {
            AdContext.runOnUiThread(r);
        }
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        mActivity = getAdInstanceConfiguration().activity;
        // Without an activity the method stops before mLastPlacement is updated, so a later
        // startLoad that sees no matching placement calls init again.
        if (mActivity.get() == null) {
            return;
        }
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;

        Vungle.init(getAdInstanceConfiguration().key, getAdInstanceConfiguration().activity.get().getApplication(), new InitCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException throwable) {
                // The status is set to LOAD_NOT_INIT whether or not a retry follows.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
                try {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
                    // For exception code 9, initialization is started again immediately from
                    // inside this callback.
                    if (throwable.getExceptionCode() == 9) {
                        init();
                    }
                } catch (ClassCastException e) {
                    e.getMessage();
                }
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
     * Shared by every load request of this instance; it sets only the status and ignores the
     * placement id it receives.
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
            // A load that is starting or in flight is only re-marked as loading, so repeated calls
            // send no second request.
            if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                    || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
            } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                // Already ready: the same status is written again and no request is made.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
            } else {
                // re-init when the placement id has changed
                if (mLastPlacement != null && mLastPlacement.equals(getAdInstanceConfiguration().adPlacementId)) {
                } else {
                    // Runs when no placement has been recorded yet or the configured one differs;
                    // for example, a recorded "A" with a configured "B" re-initializes using B's
                    // configuration.
                    init();
                }
                // Vungle.init reports its result through a callback, so right after a re-init the
                // SDK may not be initialized yet, and the status then becomes LOAD_NOT_INIT until
                // a later call.
                if (Vungle.isInitialized()) {
                    Vungle.loadAd(getAdInstanceConfiguration().adPlacementId, vungleLoadAdCallback);
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
                } else {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
                }
            }
        } catch (Exception e) {
            // Any exception in the load path is only printed, leaving the status at whatever value
            // it last held.
            e.printStackTrace();
        }
    }



    /**
     * Shared by every playAd call; the end, error and start events go through runOnUi, while a
     * click sets CLICK_AD directly on the callback thread.
     */
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdRewarded(String id) {
        }

        @Override
        public void onAdEnd(String id, boolean completed,
                            boolean isCTAClicked) {
            // SDK play callbacks move status changes onto the UI thread.
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // COMPLETE and then CLOSED are set in that order within one UI-thread task, so
                    // observers see both.
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                }
            });
            // Runs on the callback thread, possibly before the posted task. The status is then
            // normally a play status, which falls into startLoad's load branch and requests the
            // next ad.
            startLoad();
        }

        @Override
        public void onAdEnd(String id) {
        }

        @Override
        public void onError(String id,
                            VungleException throwable) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // A playback error is reported as a load failure, so the next startLoad takes
                    // the load branch again.
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                }
            });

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
            runOnUi(new Runnable() {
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
        // When the activity has been collected, the call returns without changing the status.
        if (mActivity.get() == null) {
            return;
        }
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK is asked again on the UI thread; if it cannot play the placement,
                    // the status becomes PLAY_IS_NOT_READY even though it was ready.
                    if (Vungle.canPlayAd(getAdInstanceConfiguration().adPlacementId)) {
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
                        AdConfig globalAdConfig = new AdConfig();
                        // Sound is explicitly turned on for this play.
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
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * newInstance call, so all callers share one lazily created service.
     */
    public static class VungleVideoServiceImplHolder {
        private static VungleInterstitialServiceImpl INSTANCE = new VungleInterstitialServiceImpl();

        private VungleVideoServiceImplHolder() {
        }
    }

}
