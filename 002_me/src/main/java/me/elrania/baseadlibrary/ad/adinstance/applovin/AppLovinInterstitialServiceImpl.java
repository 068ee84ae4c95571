/*
 * Fits the AppLovin SDK interstitial into the library's ad-instance lifecycle. init initializes
 * the SDK and creates a dialog bound to the configured activity. startLoad asks the SDK ad service
 * for the next interstitial and keeps it in currentAd. startPlay renders that ad in the dialog and
 * maps display, click and video events onto statuses. A null dialog means init has not run, and in
 * that case startLoad and startPlay both report PLAY_NOT_INIT.
 */
package me.elrania.baseadlibrary.ad.adinstance.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.syvovik.app.im.log.TZLog;

public class AppLovinInterstitialServiceImpl extends AbstractVideoAdInstanceService {

    private static final String TAG = "AppLovinInterstitialServiceImpl";
    private static final String AD_NAME = "AppLovin";
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Last ad received. startPlay needs it to be non-null and the status to be LOAD_READY, and it
     * is not cleared after a show.
     */
    private AppLovinAd currentAd;

    public AppLovinInterstitialServiceImpl() {
    }

    public static class AppLovinInterstitialServiceImplHolder {
        /**
         * Created lazily on the first newInstance call, when the holder class is initialized.
         */
        private static AppLovinInterstitialServiceImpl INSTANCE =
                new AppLovinInterstitialServiceImpl();

        private AppLovinInterstitialServiceImplHolder() {
        }
    }

    /**
     * Every call returns the same holder instance, not a new object.
     */
    public static AppLovinInterstitialServiceImpl newInstance() {
        return AppLovinInterstitialServiceImplHolder.INSTANCE;
    }

    @Override
    public void destroyInstance() {
        // Only logs, so the dialog, currentAd and the status keep their values.
        TZLog.i(TAG, "destroyInstance");
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        TZLog.i(TAG, "init");
        AppLovinSdk.initializeSdk(getAdInstanceConfiguration().activity.get());
        // This dialog is the object that startLoad and startPlay test for null to detect a missing
        // init.
        interstitialAd = AppLovinInterstitialAd.create(
                AppLovinSdk.getInstance(getAdInstanceConfiguration().activity.get()),
                getAdInstanceConfiguration().activity.get());
    }

    @Override
    public void startLoad() {
        TZLog.i(TAG, "startLoad");
        if (interstitialAd == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else {
            // Only LOAD_READY skips loading. Any other status, including the LOAD_START of a
            // pending request, sends another loadNextAd.
            if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                TZLog.i(TAG, "startLoad has already loaded");
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
            } else {
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);

                // The ad service comes from the SDK instance obtained with the activity's
                // application, while the dialog uses the activity itself.
                AppLovinSdk.getInstance(getAdInstanceConfiguration().activity.get().getApplication()).getAdService()
                        .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                currentAd = ad;
                                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {
                                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                            }
                        });
            }
        }
    }

    @Override
    public void startPlay() {
        TZLog.i(TAG, "startPlay");
        if (interstitialAd == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else {
            // Example: after one display the status is PLAY_COMPLETE rather than LOAD_READY, so a
            // second startPlay reports IS_NOT_READY even though currentAd still holds the ad.
            // startLoad must run again first.
            if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY && currentAd != null) {
                interstitialAd.showAndRender(currentAd);
                // These listeners are attached to the same dialog right after showAndRender is
                // called.
                interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        TZLog.i(TAG, "Interstitial Displayed");
                        // Start and completion are reported back to back, so for this format a
                        // display counts as a completed play.
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        TZLog.i(TAG, "Interstitial Hidden");
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                    }
                });
                interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        TZLog.i(TAG, "onClicked");
                        // A click changes the status to CLICK_AD whatever the playback state is.
                        setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
                    }
                });
                interstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                        TZLog.i(TAG, "Video Started");
                        // Video start is reported as IS_PLAYING, and the end-of-playback callback
                        // below only logs.
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                        TZLog.i(TAG, "Video Ended");
                    }
                });
            } else {
                TZLog.i(TAG, "startPlay ad is not ready");
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
            }
        }
    }
}
