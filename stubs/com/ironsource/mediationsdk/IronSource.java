// Stand-in for the IronSource mediation SDK: the offerwall API: init makes the offerwall available at once; it shows as the plain
// placeholder, opens and closes, and credits nothing (credits come only from completed offers).
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.lang.ref.WeakReference;

import adsdk.standin.AdPlaceholder;

public final class IronSource {
    private static OfferwallListener offerwallListener;
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static boolean offerwallAvailable;
    private static String userId;
    private static boolean consent;

    private IronSource() {
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setConsent(boolean granted) {
        consent = granted;
    }

    public static void init(Activity act, String appKey) {
        activity = new WeakReference<>(act);
        // Availability comes only from a non-null app key and is posted at once, while IronSource
        // learns it from its servers after init.
        offerwallAvailable = appKey != null;
        final OfferwallListener l = offerwallListener;
        final boolean available = offerwallAvailable;
        if (l != null) {
            AdPlaceholder.post(() -> l.onOfferwallAvailable(available));
        }
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        final OfferwallListener l = offerwallListener;
        if (l == null) {
            return;
        }
        boolean showing = offerwallAvailable && AdPlaceholder.show(activity.get(), "IronSource", l::onOfferwallOpened, l::onOfferwallClosed);
        if (!showing) {
            AdPlaceholder.post(() -> l.onOfferwallShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "Offerwall is not available")));
        }
    }
}
