/*
 * Loads an AdMob banner for the calling activity and reports the result once to the registered
 * AdRequestListener, with a DTTimer as a timeout. showAd starts the timer, gets or rebuilds the
 * banner through getAdView, and loads it with the request that init builds, so init goes first.
 * The SampleAdListener callbacks stop the timer and then either hand the banner, wrapped in a
 * ShowcaseAdMobView, to the listener or report failure. The listener field is shared by the timer
 * and the callbacks, and each clears it after reporting so that one outcome usually reaches it.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.activity.GetCreditsUtils;
import me.elrania.app.im.event.AdClickEvent;
import me.elrania.app.im.event.AdLoadFailedEvent;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;

public class AdMobManager implements ShowcaseInterface, DTTimer.TimerListener {
    private static final String TAG = "AdMobManager";
    private static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * The single cached banner, which getAdView replaces whenever the host activity class or its
     * orientation changes; onAdLoaded reads it to build the result view.
     */
    private AdView adView = null;
    private AdRequest adRequest;
    private DTTimer dtTimer;
    /**
     * Activity class name and orientation the current banner was built for; orientation stays -1
     * until the first build.
     */
    private String activityName = null;
    private int orientation = -1;
    /**
     * Set before each showAd; onTimer, onAdFailedToLoad and onAdLoaded's success path all null it
     * after calling it.
     */
    private AdRequestListener listener = null;

    /**
     * The context is not kept; the banner is built from the Activity passed to showAd.
     */
    public AdMobManager(Context ctx) {
    }

    /**
     * Example: showing from the same activity class first in portrait and then in landscape
     * destroys the portrait banner and builds a new one, while a second call in portrait returns
     * the cached view unchanged.
     */
    private AdView getAdView(Activity activity) {
        if (adView == null) {
            activityName = activity.getClass().getName();
            orientation = activity.getResources().getConfiguration().orientation;
            makeAdView(activity);
        } else {
            if (activity != null) {
                String currentName = activity.getClass().getName();
                int currentOrientation = activity.getResources().getConfiguration().orientation;
                // Recreate the banner when the hosting activity or its orientation changes
                if (!currentName.equals(activityName) || currentOrientation != orientation) {
                    activityName = currentName;
                    orientation = currentOrientation;
                    // The old banner is destroyed before its reference is dropped, so only one
                    // AdView is ever live.
                    adView.destroy();
                    adView = null;
                    makeAdView(activity);
                }
            }
        }
        return adView;
    }

    private void makeAdView(Activity activity) {
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new SampleAdListener());
        // Width -1 is AdSize.FULL_WIDTH, so the banner spans its container at the standard banner
        // height.
        AdSize bannerSize = new AdSize(-1, AdSize.BANNER.getHeight());
        adView.setAdSize(bannerSize);
    }

    public void init() {
        TZLog.i(TAG, "AdMobManager init");
        try {
            // One AdRequest is built here and reused for every loadAd call in showAd.
            adRequest = new AdRequest.Builder()
                    .build();
        } catch (ArithmeticException e) {
            TZLog.e(TAG, "admob init error");
        }
    }

    @Override
    public void onTimer(DTTimer timer) {
        TZLog.i(TAG, "AdMobManager request ad timeout");
        stopTimer();
        if (listener != null) {
            listener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
            listener = null;
        }
    }

    public class SampleAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            TZLog.i(TAG, "AdMobManager Ad closed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            // Same report as in onAdLoaded except that the fifth argument is 0 here and 1 there.
            GetCreditsUtils.addAdReport("native", "getlist", "Admob",
                    null, 0, null, null);

            TZLog.i(TAG, "AdMobManager Ad onload failed");
            stopTimer();
            if (listener != null) {
                listener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                listener = null;
            } else {
                EventBus.getDefault().post(new AdLoadFailedEvent(AdProviderType.AD_PROVIDER_TYPE_ADMOB));
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            GetCreditsUtils.addAdReport("native", "getlist", "Admob",
                    null, 1, null, null);

            ErrorReporter.assertNotNull("adView should not be null", adView);
            ErrorReporter.assertTrue("should not be called in background thread", Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId());
            TZLog.i(TAG, "AdMobManager Ad onload success");
            stopTimer();
            // A missing banner is reported as failure, but the listener is kept rather than
            // cleared.
            if (adView == null) {
                TZLog.e(TAG, "adView is null!");
                if (listener != null) {
                    listener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                }
            } else {
                if (listener != null) {
                    // The live banner is passed on without being copied, so later getAdView
                    // rebuilds affect the view the listener holds.
                    ShowcaseAdMobView showcaseView = new ShowcaseAdMobView();
                    showcaseView.setView(adView);
                    showcaseView.setAdType(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                    listener.onRequestSuccess(showcaseView);
                    listener = null;
                }
            }

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            TZLog.i(TAG, "AdMobManager Ad opened");
            AdClickEvent event = new AdClickEvent();
            event.setAdType(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void setPlacement(int placement) {
    }

    @Override
    public void setListener(AdRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        TZLog.i(TAG, "AdMobManager showAd");
        // The timer starts before the load so that it also covers a load whose callbacks never
        // arrive.
        startTimer();
        BaseAdView adView = getAdView(activity);
        if (adView != null) {
            adView.loadAd(adRequest);
        }

    }

    public void startTimer() {
        // Stopping first cancels any earlier timer; because stopTimer nulls the field, every call
        // builds a fresh DTTimer of 10000.
        stopTimer();
        if (dtTimer == null) {
            dtTimer = new DTTimer(10000L, false, this);
        }
        dtTimer.start();
    }

    public void stopTimer() {
        // Does nothing if no timer is running, so calling it twice is harmless.
        if (dtTimer != null) {
            dtTimer.stop();
            dtTimer = null;
        }
    }
}
