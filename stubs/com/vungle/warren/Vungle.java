// Stand-in for the Vungle SDK: initialization, loads and plays of full-screen ads. It initializes and loads at once, and shows
// the plain placeholder on the app's current activity, which it follows once initialized.
package com.vungle.warren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import adsdk.standin.AdPlaceholder;

public class Vungle {
    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    private static boolean initialized;
    private static Context appContext;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final Set<String> loadedPlacements = new HashSet<>();
    private static Consent consent;

    /**
     * The app ID is ignored in this stub, while Vungle needs it to initialize with its servers.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        if (!initialized && appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        initialized = true;
        AdPlaceholder.post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The consent message version is ignored in this stub; Vungle records it along with the
     * consent.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            AdPlaceholder.post(() -> callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED)));
            return;
        }
        loadedPlacements.add(placementId);
        AdPlaceholder.post(() -> callback.onAdLoad(placementId));
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && loadedPlacements.contains(placementId);
    }

    /**
     * The ad config, such as muting, is ignored in this stub, and the placeholder is shown on the
     * app's current activity, while Vungle plays the ad in its own full-screen activity.
     */
    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            AdPlaceholder.post(() -> callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND)));
            return;
        }
        loadedPlacements.remove(placementId);
        boolean showing = AdPlaceholder.show(currentActivity.get(), "Vungle", () -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }, () -> {
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
        if (!showing) {
            callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
        }
    }

    static Context getAppContext() {
        return appContext;
    }
}
