/*
 * Records which part of a native ad view a touch landed on, and sends click and impression events
 * for AdMob and AppLovin native ads. checkLocation stores a position tag in the shared singleton,
 * and getClickTag reads it back. A miss leaves the tag unchanged, so it holds until the next hit
 * overwrites it. reportClick and reportImpression take the headline and call-to-action text for
 * each provider and send them through EventConstant. For clicks, the ad is also recorded with
 * NativeAdClickRewardManager. Any exception inside a hit test or a report is logged and swallowed.
 */
package me.elrania.app.im.ad;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import me.elrania.app.im.ad.applovin.AppLovinNativeAdLoader;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.AMAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AdClickTrackManager {
    /**
     * Last hit position, one of the POSTTION_ values. It is null until the first hit and is never
     * cleared by a miss.
     */
    private String clickTag;


    public static AdClickTrackManager getInstance() {
        return ourInstance;
    }

    private AdClickTrackManager() {

    }

    /**
     * Hit test in screen coordinates with inclusive edges, using the view's measured size.
     * Example: a view at (100, 200) measured 50 by 20 accepts raw touches with x from 100 to 150
     * and y from 200 to 220, so (150, 220) counts as inside. A null view throws here, and
     * checkLocation catches it.
     */
    private boolean isLocationInRect(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftTopX = location[0];
        int leftTopY = location[1];
        int rightBottomX = leftTopX + view.getMeasuredWidth();
        int rightBottomY = leftTopY + view.getMeasuredHeight();
        return y >= leftTopY && y <= rightBottomY && x >= leftTopX && x <= rightBottomX;
    }

    public void checkLocation(View adView, MotionEvent event) {
        // A config value of 0 turns tracking off; any other value turns it on.
        if (AppConfig.getInstance().getAppCommonConfig().needPostClickNativeAdGA == 0) {
            return;
        }
        if (null == adView) {
            return;
        }
        // The regions are tested in this order and the first hit wins, so where the media view
        // overlaps another region the tag is media_view. If a child id is absent from adView,
        // findViewById gives null, and the catch ends the whole check, skipping the regions after
        // it.
        try {
            if (isLocationInRect(adView.findViewById(R.id.mv_content), event)) {
                AdClickTrackManager.getInstance().setClickTag(AdClickTrackManager.POSTTION_CONTENT_VIEW);
                return;
            }
            if (isLocationInRect(adView.findViewById(R.id.tv_title), event)) {
                AdClickTrackManager.getInstance().setClickTag(AdClickTrackManager.POSTTION_TITLE);
                return;
            }
            if (isLocationInRect(adView.findViewById(R.id.tv_content), event)) {
                AdClickTrackManager.getInstance().setClickTag(AdClickTrackManager.POSTTION_CONTENT);
                return;
            }
            if (isLocationInRect(adView.findViewById(R.id.iv_icon), event)) {
                AdClickTrackManager.getInstance().setClickTag(AdClickTrackManager.POSTTION_ICON);
                return;
            }
            if (isLocationInRect(adView.findViewById(R.id.iv_call_to_action), event)) {
                AdClickTrackManager.getInstance().setClickTag(AdClickTrackManager.POSTTION_CTA_BUTTON);
            }
        } catch (Exception e) {
            TZLog.i("AdClickTrackManager", "setOnTouchListener Exception " + e.getMessage());
        }
    }


    public String getClickTag() {
        return clickTag;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    /**
     * Only the AdMob and AppLovin native types are reported; any other type does nothing. The
     * AdMob branch reads its text from the ad object in adData. The AppLovin branch instead uses
     * the title and call-to-action that AppLovinNativeAdLoader kept from its last shown ad, not
     * anything from adData.
     */
    public void reportClick(NativeAdData adData, int adPosition) {
        if (adData.getAdType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            try {
                // If an AdMob type's data is not an AMAdData holding a NativeAd, this cast throws
                // ClassCastException, which is logged and skips the whole report.
                NativeAd lastNative = (NativeAd) ((AMAdData) adData).getAdData();
                EventConstant.eventForNativeClick(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE,
                        adPosition, lastNative.getHeadline(),
                        lastNative.getCallToAction());
                NativeAdClickRewardManager.addClickNativeAd(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, lastNative.getHeadline());
                NativeAdClickRewardManager.saveClickOfferList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, lastNative.getHeadline());
            } catch (Exception e) {
                TZLog.d("AdClickTrackManager", e.getMessage());
            }
        } else if (adData.getAdType() == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {
            try {
                EventConstant.eventForNativeClick(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE,
                        adPosition, AppLovinNativeAdLoader.getInstance().getLastShowTitle(),
                        AppLovinNativeAdLoader.getInstance().getLastShowCTA());
                NativeAdClickRewardManager.addClickNativeAd(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, AppLovinNativeAdLoader.getInstance().getLastShowTitle());
                NativeAdClickRewardManager.saveClickOfferList(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, AppLovinNativeAdLoader.getInstance().getLastShowTitle());
            } catch (Exception e) {
                TZLog.d("AdClickTrackManager", e.getMessage());
            }
        }
    }

    /**
     * Only AdMob native impressions are handled. The headline and call-to-action are stored in
     * AdMobNativeAdLoader before the event is sent, so that loader holds the last shown text.
     */
    public void reportImpression(NativeAdData nativeAdData, int adPosition) {
        if (nativeAdData.getAdType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            try {
                NativeAd adData = (NativeAd) ((AMAdData) nativeAdData).getAdData();
                AdMobNativeAdLoader.getInstance().setLastShowTitle(adData.getHeadline());
                AdMobNativeAdLoader.getInstance().setCallAction(adData.getCallToAction());
                EventConstant.eventForNativeImpression(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, adPosition, adData.getHeadline(), adData.getCallToAction());
            } catch (Exception e) {
                TZLog.d("AdClickTrackManager", e.getMessage());
            }
        }
    }

    public static final String POSTTION_CTA_BUTTON = "call_to_action";
    public static final String POSTTION_CONTENT = "content";
    public static final String POSTTION_CONTENT_VIEW = "media_view";
    public static final String POSTTION_ICON = "icon";
    public static final String POSTTION_TITLE = "title";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdClickTrackManager ourInstance = new AdClickTrackManager();

}
