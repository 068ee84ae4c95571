/*
 * Wraps the AdColony SDK's interstitial ads in a single shared ad service that reports progress
 * through setAdStatus. init configures the SDK with the activity, key and placement id from the ad
 * instance configuration, and startLoad then requests an ad for that placement. The listener
 * callbacks store a filled ad in the shared ad field and turn SDK events into EnumAdStatus values.
 * startPlay shows the stored ad and clears the field, so the next startLoad requests a fresh one;
 * destroyInstance cancels and releases any ad still held.
 */
package me.elrania.baseadlibrary.ad.adinstance.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.syvovik.app.im.log.TZLog;

import checks.NullChecks;

public class AdColonyInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {

    private static final String TAG = "AdColonyInterstitialServiceImpl";

    private static final String AD_NAME =TAG;

    /**
     * Holds the last filled interstitial. Null means nothing is ready. onRequestFilled sets it,
     * and startPlay and destroyInstance clear it.
     */
    private AdColonyInterstitial ad;
    private Activity mActivity;
    private AdColonyInterstitialListener listener;

    public static AdColonyInterstitialServiceImpl getInstance() {
        return AdColonyServiceImplHolder.INSTANCE;
    }

    /**
     * Each call builds a new listener and stores it in the listener field, replacing the one used
     * by any earlier request.
     */
    private AdColonyInterstitialListener setInterstitialAdListener() {
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                AdColonyInterstitialServiceImpl.this.ad = ad;
                TZLog.d(AD_NAME, "onRequestFilled");
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                TZLog.d(AD_NAME, "onRequestNotFilled");
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // The re-request reuses this same listener, so a refill comes back through
                // onRequestFilled and replaces the expiring ad.
                AdColony.requestInterstitial(getAdInstanceConfiguration().adPlacementId, this, new AdColonyAdOptions());
                TZLog.d(AD_NAME, "onExpiring");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                // Playing is reported when the ad opens; complete and closed follow in onClosed.
                TZLog.d(AD_NAME, "onOpened");
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                TZLog.d(AD_NAME, "onClosed");
                // Complete is reported before closed, so observers always see both, in that order,
                // when the ad closes.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                TZLog.i("AdColonyInterstitialServiceImpl", "onClicked");
                setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
            }
        };
        return listener;
    }

    @Override
    public void startLoad() {
        // A request is sent only when no usable ad is held. A held, unexpired ad is reported as
        // READY straight away without contacting the SDK.
        if (ad == null || ad.isExpired()) {
            TZLog.i(AD_NAME, " start load");
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdColony.requestInterstitial(getAdInstanceConfiguration().adPlacementId, setInterstitialAdListener(),
                    new AdColonyAdOptions());
            return;
        }
        TZLog.i(AD_NAME, "admob is Loaded");
        setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
    }

    @Override
    public void startPlay() {
        if (ad == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (ad.isExpired()) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        } else {
            ad.show();
            // Clearing right after show means a second startPlay reports PLAY_NOT_INIT instead of
            // showing the same ad again, and the next startLoad sends a new request.
            ad = null;
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        }
    }

    @Override
    public void destroyInstance() {
        if (ad != null) {
            // The ad is cancelled before it is destroyed, and the reference is dropped so a later
            // load starts clean.
            ad.cancel();
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        TZLog.i(AD_NAME, "adPlacementId   = "+ getAdInstanceConfiguration().adPlacementId);
        // The activity is read from the configuration through NullChecks and kept for the SDK
        // configure call below.
        mActivity = NullChecks.check(getAdInstanceConfiguration().activity).get();
        AdColony.configure(mActivity, getAdInstanceConfiguration().key, getAdInstanceConfiguration().adPlacementId);
    }

    /**
     * The nested holder creates the one shared instance the first time getInstance reads it.
     */
    public static class AdColonyServiceImplHolder {
        private static AdColonyInterstitialServiceImpl INSTANCE = new AdColonyInterstitialServiceImpl();

        private AdColonyServiceImplHolder() {
        }
    }
}
