package me.elrania.app.im.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import me.elrania.app.im.mvp.libs.ad.nativead.facebook.LSNativeAdLoader;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtilForDevice;
import me.syvovik.app.im.log.TZLog;

/**
 * Decides whether native ads may be loaded: never for an ad-free user, and only while a page
 * that shows them (call history, messages) is in front and the app is not in the background.
 */
public class AdControlManager {

    private static final String TAG = "AdControlManager";

    private static volatile AdControlManager instance;

    private boolean mCanLoaderAdForAppLife = false;
    private boolean mAdControlConfigured = false;

    private AdControlManager() {
    }

    public static AdControlManager getInstance() {
        if (instance == null) {
            synchronized (AdControlManager.class) {
                if (instance == null) {
                    instance = new AdControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ad free by purchase, or by the ad-free flag the server set.
     */
    public boolean isADFree() {
        return SharedPreferenceUtilVariousStatus.isADFree() || PurchaseAdjustManager.getInstance().isAdFreeValid();
    }

    public void setCanLoaderAdForAppLife(boolean canLoad) {
        mCanLoaderAdForAppLife = canLoad;
    }

    /**
     * A banner may be cached for the call history only while ads may load there.
     */
    public static boolean canShowAdBannerForAdCache() {
        return getInstance().mCanLoaderAdForAppLife && !getInstance().isADFree();
    }

    /**
     * Going to the background stops ad loading until a page allows it again.
     */
    public void setAppLifeListener() {
        IntentFilter filter = new IntentFilter(BroadcastAction.APP_ENTER_BACKGROUND);
        DTApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setCanLoaderAdForAppLife(false);
            }
        }, filter);
    }

    /**
     * Prepares the native ad loader once the user agreed to the service terms.
     */
    public void setAdControlConfig() {
        if (!SharedPreferencesUtilForDevice.isAgreeServiceAndPolicy()) {
            return;
        }
        if (!LSNativeAdLoader.getInstance().isInit) {
            LSNativeAdLoader.getInstance().init(DTApplication.getInstance());
        }
        mAdControlConfigured = true;
        TZLog.i(TAG, "setAdControlConfig done");
    }

    public void preCacheAdForCallRecent() {
        if (!mAdControlConfigured || !canShowAdBannerForAdCache()) {
            return;
        }
        if (!LSNativeAdLoader.getInstance().isInit) {
            LSNativeAdLoader.getInstance().init(DTApplication.getInstance());
        }
    }

    public boolean hasNativeAdCache() {
        return LSNativeAdLoader.getInstance().isInit && LSNativeAdLoader.getInstance().getCachedSize() > 0;
    }

    /**
     * Called when an ad dialog closes. The native loader answers each request at once and keeps
     * no listener, so there is nothing left to clear.
     */
    public void setNativeAdLoaderListenerNull() {
    }
}
