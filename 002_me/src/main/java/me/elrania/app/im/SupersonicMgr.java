/*
 * Lazily created singleton that starts the IronSource SDK on a background thread and opens its
 * offerwall, sending a "supersonic_sdk" event for each step and callback. The thread started by
 * initIronSource registers the listener, client-side callbacks, user id and consent before init.
 * It then marks isInited or, on an exception, only clears isInitializing.
 */
package me.elrania.app.im;

import android.app.Activity;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class SupersonicMgr {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * the object is fully built.
     */
    private static volatile SupersonicMgr instance;
    private final String TAG = "SupersonicMgr";
    
    // 线程安全的初始化状态
    private volatile boolean isInited = false;
    /**
     * Written only under initLock; together with isInited it lets at most one init thread run at a
     * time.
     */
    private volatile boolean isInitializing = false;
    private final Object initLock = new Object();

    public static SupersonicMgr getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (SupersonicMgr.class) {
                if (instance == null) {
                    instance = new SupersonicMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Registered with IronSource before init. Each callback only logs and sends a tracking event;
     * credit amounts and error details are not passed on.
     */
    OfferwallListener offerwallListener= new OfferwallListener() {

        @Override
        public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
            TZLog.i(TAG,  "onOfferwallAdCredited ");
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallAdCredited", null, 0);
            return true;
        }

        @Override
        public void onGetOfferwallCreditsFailed(IronSourceError error) {
            TZLog.i(TAG,  "onGetOfferwallCreditsFailed ");
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallAdCreditedFailed", null, 0);
        }

        /**
         * Invoked when the offerwall opens.
         */
        @Override
        public void onOfferwallOpened() {
            TZLog.i(TAG,  "onOfferwallOpened ");
            EventTracker.getInstance().sendEvent("supersonic_sdk", "Offerwallopen", null, 0);
        }

        /**
         * Invoked when the offerwall closes.
         */
        @Override
        public void onOfferwallClosed() {
            TZLog.i(TAG,  "onOfferwallClosed ");

            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallClosed", null, 0);
        }

        /**
         * Invoked when the offerwall is available.
         */

        @Override
        public void onOfferwallAvailable(boolean isAvailable) {

            // The same event is sent whether isAvailable is true or false; the value appears only
            // in the log.
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallAvailable", null, 0);
            TZLog.i(TAG,  "onOfferwallAvailable " + isAvailable);
        }

        /**
         * Offerwall Failed to show
         */
        @Override
        public void onOfferwallShowFailed(IronSourceError error) {
            TZLog.i(TAG,  "onOfferwallShowFailed ");
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallShowFailed", null, 0);
        }

    };

    private void initIronSource(final Activity activity, final OfferwallListener offerwallListener, final String appkey) {
        // Runs on a new thread so the caller is not blocked while the SDK initialises.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TZLog.d(TAG, "jdoe ad init supersonic");
                    /**
                     * 设置Offerwall状态的监听器
                     */
                    IronSource.setOfferwallListener(offerwallListener);

                    /**
                     * 设置客户端回调。
                     */
                    synchronized (initLock) {
                        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                    }

                    /**
                     * 设置用户的UniqueId。
                     */

                    IronSource.setUserId(AdManager.getAdUserId());

                    // The listener, user id and consent are set before init so that init already
                    // uses them.
                    IronSource.setConsent(RequestConsentManager.getInstance().isConsentGranted());
                    IronSource.init(activity, appkey);
                    // Both flags change in one locked block, so startIronSourceInitTask never sees
                    // the state between them.
                    synchronized (initLock) {
                        isInited = true;
                        isInitializing = false;
                    }
                    TZLog.d(TAG, "IronSource init completed");
                } catch (Exception e) {
                    TZLog.e(TAG, "IronSource init failed: " + e.getMessage() + e);
                    // isInited stays false here, so the next startIronSourceInitTask call starts a
                    // fresh attempt.
                    synchronized (initLock) {
                        isInitializing = false;
                    }
                }
            }
        }).start();
    }

    public SupersonicMgr() {
    }

    public void startIronSourceInitTask(Activity activity) {
        // Both gates return before any flag changes, so a call skipped here leaves init possible
        // once they pass.
        if (!VideoInterstitialConfig.getInstance().canUseAd(6)) {
            TZLog.i(TAG, "supersonic startOfferWall canUseAd false");
            return;
        }
        if (AppConfig.getInstance().getAppCommonConfig().ironSourceSDKInitEndble == BOOL.FALSE) {
            TZLog.i(TAG, "ironSource sdk init endble false");
            return;
        }

        // Check and claim happen in one locked block: of two concurrent callers, the first sets
        // isInitializing and the second returns.
        synchronized (initLock) {
            if (isInited || isInitializing) {
                TZLog.d(TAG, "IronSource already initialized or initializing, skip");
                return;
            }
            isInitializing = true;
        }

        initIronSource(activity, offerwallListener, Resources.SUPERSONICADS_APPKEY);
        // Sent as soon as the thread is started, before init finishes and whether or not it later
        // fails.
        EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallInited", null, 0);
    }

    public void startOfferWall() {
        if (!VideoInterstitialConfig.getInstance().canUseAd(6)) {
            TZLog.i(TAG, "supersonic startOfferWall canUseAd false");
            return;
        }
        if (AppConfig.getInstance().getAppCommonConfig().ironSourceSDKInitEndble == BOOL.FALSE) {
            TZLog.i(TAG, "ironSource sdk init endble false");
            return;
        }

        // When no offerwall is ready, only a failure event is sent; nothing is shown and no init
        // is started.
        if (IronSource.isOfferwallAvailable()) {
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallClicked", null, 0);
            IronSource.showOfferwall();
        }else {
            EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallClickedFailed", null, 0);
        }
    }


}
