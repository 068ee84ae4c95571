/*
 * Wraps the Fyber offer wall. The constructor starts the SDK with the app id, the ad user id and a
 * token, then records GDPR consent. requstOffer asks for offers and routes the answer to one
 * shared callback. Both steps first check VideoInterstitialConfig and do nothing when the Fyber
 * provider may not be used. The callback logs and tracks each outcome and tells the listener
 * stored by the latest requstOffer; on success it opens the offer wall.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Intent;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.fyber.Fyber;
import com.fyber.requesters.RequestError;
import com.fyber.user.User;

import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.log.TZLog;
import offerwall.OfferRequestCallback;
import offerwall.OfferRequester;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adinterface.AdProviderType;

public class FyberManager {
    public static final String TAG = "FyberManager";
    private Activity mActivity;
    private FyberListener mFyberListener;
    /**
     * One callback instance serves every request and reads mFyberListener only when an answer
     * arrives, so a later requstOffer replaces the listener that an earlier pending request will
     * notify.
     */
    OfferRequestCallback requestCallback = new OfferRequestCallback() {
        @Override
        public void onAdAvailable(Intent intent) {
            TZLog.i(TAG, "Offers are available");
            EventTracker.getInstance().sendEvent("fyber", "fyber_show", null, 0L);
            if (mFyberListener != null) {
                mFyberListener.onSuccess();
            }
            // The listener hears of success before the offer intent starts, and the start uses the
            // constructor's activity, not the one passed to requstOffer.
            mActivity.startActivity(intent);
        }

        @Override
        public void onRequestError(RequestError error) {
            TZLog.i(TAG, "Something went wrong with the request: " + error.getDescription());
            EventTracker.getInstance().sendEvent("fyber", "fyber_error", "2", 0L);
            if (mFyberListener != null) {
                mFyberListener.onFail();
            }
        }
    };

    public FyberManager(Activity activity) {
        mActivity = activity;
        initSDk();
    }

    public void initSDk() {
        TZLog.i(TAG, "Fyber SDK Verisn=" + Fyber.RELEASE_VERSION_STRING);
        if (!VideoInterstitialConfig.getInstance().canUseAd(AdProviderType.AD_PROVIDER_TYPE_FYBER)) {
            TZLog.i(TAG, "fyber startOfferWall canUseAd false");
            return;
        }
        Fyber.with(Resources.FYBER_APPID, mActivity)
                .withUserId(AdManager.getAdUserId())
                .withSecurityToken(Resources.FYBER_TOKEN)
                .start();
        // Consent is set only after the SDK has been started, and only when the provider check
        // above passed.
        User.setGdprConsent(true, mActivity);
    }

    public void requstOffer(Activity activity, FyberListener fyberListener) {
        // When the provider is disabled it returns without calling either listener method and
        // without storing the listener.
        if (!VideoInterstitialConfig.getInstance().canUseAd(AdProviderType.AD_PROVIDER_TYPE_FYBER)) {
            TZLog.i(TAG, "fyber startOfferWall canUseAd false");
            return;
        }
        mFyberListener = fyberListener;
        OfferRequester.create(requestCallback).request(activity);
    }

    public interface FyberListener {
        void onSuccess();

        void onFail();
    }

}
