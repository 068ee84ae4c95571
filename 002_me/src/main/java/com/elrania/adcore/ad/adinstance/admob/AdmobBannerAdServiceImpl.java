/*
 * Wraps one AdMob AdView as a banner ad instance of the base ad library and reports every step
 * through setAdStatus. init must run first, because it stores the activity reference that
 * startLoad and loadAd read. startLoad decides from the current status whether to start a load.
 * The AdView is built once, and its listeners map load, failure, click and close to statuses and
 * paid events to price data. startPlay hands the loaded view over through the extra callback map,
 * and destroyInstance drops the view and resets the status.
 */
package com.elrania.adcore.ad.adinstance.admob;

import android.app.Activity;
import android.view.View;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.PriceHelper;
import com.elrania.adcore.utils.AdCommonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

/**
 * AdMob banner (provider type 1290). Loading fills an AdView; playing hands the view to the
 * strategy through the extra callback data under BANNER_AD_VIEW, like the other banner services.
 */
public class AdmobBannerAdServiceImpl extends AbstractVideoAdInstanceService {
    private static final String TAG = "AdConfigLog AdmobBannerAdServiceImpl";
    private static final String AD_NAME = "AdConfigLog AdmobBanner";
    /**
     * Key under which startPlay puts the AdView in the extra callback map.
     */
    public final String BANNER_AD_VIEW = "banner_ad_view";

    /**
     * Held weakly so this service does not keep the activity alive; init and startLoad return
     * early once it is cleared.
     */
    private WeakReference<Activity> mActivity;
    private AdView mAdView;

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        mActivity = NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "admob banner activity cannot be null");
        if (mActivity.get() == null) {
            return;
        }
        MobileAds.initialize(mActivity.get());
    }

    @Override
    public void startLoad() {
        if (mActivity.get() == null) {
            return;
        }
        // A load already under way just reports IS_LOADING again, and a ready banner reports READY
        // again. During PLAY_START nothing happens. Any other status, such as a failure, a close
        // or a completed play, starts a fresh load.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else if (getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_START) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            loadAd();
        }
    }

    private void loadAd() {
        // The view and its listeners are built only on the first load; later loads reuse the same
        // AdView with a new request.
        if (mAdView == null) {
            mAdView = new AdView(mActivity.get());
            mAdView.setAdUnitId(getAdInstanceConfiguration().adPlacementId);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AD_CALL_BACK_LOAD_READY);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                }

                @Override
                public void onAdClicked() {
                    setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
                }

                @Override
                public void onAdClosed() {
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                }
            });
            mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    uploadAdValue(adValue);
                }
            });
        }
        // Each call sends a new AdRequest, and its outcome arrives in onAdLoaded or
        // onAdFailedToLoad.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void startPlay() {
        // With no view (never loaded, or destroyed) it reports PLAY_NOT_INIT; a view whose load is
        // not ready yet gives PLAY_IS_NOT_READY.
        if (mAdView == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
            mAdView.setVisibility(View.VISIBLE);
            setAdView(mAdView);
            // A banner has no playback, so the playing and complete statuses follow right after
            // the view is handed over.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    private void setAdView(AdView adView) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(BANNER_AD_VIEW, adView);
        getAdInstanceConfiguration().setExtraCallBackMapData(extras);
    }

    private void uploadAdValue(AdValue adValue) {
        try {
            ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);
            Map<String, Object> extraData = new HashMap<>();
            // AdMob reports revenue in micros: 2500 micros is 2500 / 1000000 = 0.0025 in the given
            // currency. The result is formatted with 6 decimals, then parsed back for PriceHelper.
            String value = AdCommonUtils.formatDouble(adValue.getValueMicros() / 1000000d, 6);
            extraData.put("value", value);
            extraData.put("currency", adValue.getCurrencyCode());
            extraData.put("precisionType", adValue.getPrecisionType());
            // Each paid event passes a new map with value, currency and precision type, separate
            // from the map that startPlay sets with the view.
            getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
            PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(value));
            PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(value));
            setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failed conversion never reaches
            // AD_STATUS_PRICE.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void destroyInstance() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        // Assigned directly to the field; with the status at PLAY_NOT_INIT and mAdView null, the
        // next startLoad builds a new AdView.
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }
}
