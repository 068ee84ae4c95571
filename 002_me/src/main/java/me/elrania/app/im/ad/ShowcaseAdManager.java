/*
 * Singleton that sets up the AdMob, AdMob native and AppLovin native managers once, then routes
 * each ad request by provider type to the matching manager. init has to run before
 * requestAdByType, because until then the manager fields are null and showAd reports failure. A
 * request first stores its placement in mPlacement. showAd then hands the listener, that placement
 * and the activity to the chosen ShowcaseInterface. An unknown type, a null activity or a missing
 * manager each end in listener.onRequestFailed(type).
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;

import me.elrania.app.im.ad.applovin.AppLovinNativeManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class ShowcaseAdManager {
    private static final String TAG = "ShowcaseAdManager";
    /**
     * Set to true before any manager is created, so a second init call does nothing even if the
     * first one threw partway through.
     */
    public boolean isInited = false;
    public AdMobManager adMobManager;
    public AdMobNativeManager adMobNativeManager;
    public AppLovinNativeManager applovinNativeManager;
    public LSNativeManager fbNativeManager;

    /**
     * Placement from the latest requestAdByType call, read back by showAd; because it is shared,
     * overlapping requests all see the most recent value.
     */
    private int mPlacement;

    /**
     * The instance lives in a nested holder class, so it is created when getInstance first touches
     * the holder, under the JVM's class initialisation lock.
     */
    public static abstract class ShowcaseAdManagerHolder {
        public static ShowcaseAdManager sInstance = new ShowcaseAdManager();
    }

    public static ShowcaseAdManager getInstance() {
        return ShowcaseAdManagerHolder.sInstance;
    }

    /**
     * Managers start in this order: AdMob, then AppLovin native, then AdMob native; each init
     * method reuses a manager that already exists.
     */
    public void init(Context context) {
        if(!isInited) {
            isInited = true;
            initAdMob(context);
            initAppLovinNative(context);
            initAdMobNative(context);
        }
    }

    public void initAdMob(Context context) {
        if (adMobManager == null) {
            adMobManager = new AdMobManager(context);
        }
        if (adMobManager != null) {
            adMobManager.init();
        }
    }
    public void initAdMobNative(Context context) {
        if (adMobNativeManager == null) {
            adMobNativeManager = new AdMobNativeManager(context, 1);
        }
        adMobNativeManager.init();
    }
    public void initAppLovinNative(Context context) {
        if (applovinNativeManager == null) {
            applovinNativeManager = new AppLovinNativeManager(context, 1);
        }
        if (applovinNativeManager != null) {
            applovinNativeManager.init();
        }
    }
    /**
     * The placement is saved before dispatching so that showAd can apply it; the default branch
     * calls the listener without a null check, so callers must pass one.
     */
    public void requestAdByType(int type, final AdRequestListener listener, Activity currentActivity, int placement) {
        mPlacement = placement;
        switch (type) {
        case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            TZLog.i(TAG, "requestAdByType AD_PROVIDER_TYPE_ADMOB");
            showAd(adMobManager, listener, currentActivity, type);
            break;
        case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
            TZLog.i(TAG, "requestAdByType AD_PROVIDER_TYPE_ADMOB_NATIVE");
            showAd(adMobNativeManager, listener, currentActivity, type);
            break;
        case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE:
            TZLog.i(TAG, "requestAdByType AD_PROVIDER_TYPE_APPLOVIN_NATIVE");
            showAd(applovinNativeManager, listener, currentActivity, type);
            break;
        default:
            TZLog.i(TAG, "requestAdByType not support type = " + type);
            listener.onRequestFailed(type);
            break;
        }
    }

    /**
     * Only the AdMob native manager is updated here; the other managers receive a placement only
     * through showAd.
     */
    public void resetAdPlacementAllAd(int placement) {
        if(adMobNativeManager != null) {
            adMobNativeManager.setPlacement(placement);
        }
    }

    /**
     * The activity check runs first, so a null activity fails the request even when the manager
     * exists; the listener and placement are set before showAd so callbacks reach the current
     * caller.
     */
    public void showAd(ShowcaseInterface showcaseAd, final AdRequestListener listener, Activity currentActivity, int type) {
        if (currentActivity == null) {
            TZLog.e(TAG, "showaD provider " + type + " currentactivity is null");
            listener.onRequestFailed(type);
            return;
        }

        if(showcaseAd != null) {
            showcaseAd.setListener(listener);
            showcaseAd.setPlacement(mPlacement);
            showcaseAd.showAd(currentActivity);
        } else {
            listener.onRequestFailed(type);
        }
    }

}
