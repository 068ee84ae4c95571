/*
 * Shows one AdMob native ad in a layout chosen by mAudienceAdType, taking ads from the shared
 * AdMobNativeAdLoader cache. showNext destroys the current ad and pulls cached ads until one has a
 * headline. It then builds a NativeAdView through makeAdView and one of the make*View builders,
 * records the show and notifies the ShowcaseAdViewListener. tryLoadNext instead asks the loader
 * for an ad through a callback, passing 2000. The builders read mCurrentAdmobNativeAd and write
 * mCurrentShowView, so the ad must be set before a view is built.
 */
package me.elrania.app.im.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.AdLoadFailedEvent;
import me.elrania.app.im.event.NativeAdCloseEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UploadAdDataManager;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoaderListener;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class ShowcaseAdMobNativeAdView extends ShowcaseAdView {
    public static final String TAG = "ShowcaseAdMobNativeAdView";
    /**
     * Layout selectors for makeAdView; the values 5, 7, 8 and 9 pick further layouts there as bare
     * numbers.
     */
    public static final int ADMOB_NATIVE_TYPE_BANNER = 1;
    public static final int ADMOB_NATIVE_TYPE_LOADING = 2;
    public static final int ADMOB_NATIVE_TYPE_INTERSTIAL = 3;
    /**
     * Layout selector fixed at construction; the value 8 also wires the remove button and is
     * carried in NativeAdCloseEvent.
     */
    private int mAudienceAdType;
    private Context mContext;
    /**
     * Last view built, returned by getAdView; every builder replaces it with a new NativeAdView.
     */
    private NativeAdView mCurrentShowView;
    private AdMobNativeAdLoader mAdMobNativeAdLoader;
    /**
     * Ad currently bound to mCurrentShowView; showNext destroys it before taking a replacement,
     * and tryLoadNext does so only when the new ad is a different object.
     */
    private NativeAd mCurrentAdmobNativeAd;
    private ShowcaseAdViewListener mAdmobNativeAdViewListener;
    /**
     * The provider type is fixed to AdMob native, and initAd binds the loader before any show call
     * can use it.
     */
    public ShowcaseAdMobNativeAdView(Context context, int adType, ShowcaseAdViewListener listener) {
        mContext = context;
        setAdType(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        mAudienceAdType = adType;
        mAdmobNativeAdViewListener = listener;
        initAd();
    }

    /**
     * The loop condition reads the loader singleton, which is the same object initAd stored in
     * mAdMobNativeAdLoader. Each rejected ad is destroyed, and null comes back once the cache is
     * empty. Example: with 3 cached ads where the first has no headline, that ad is destroyed, the
     * second is returned and 1 stays cached.
     */
    private NativeAd getAdCanBeShow() {
        NativeAd ad = null;
        while (AdMobNativeAdLoader.getInstance().getCachedSize() > 0) {
            ad = mAdMobNativeAdLoader.getNextAd();
            if (isAdCanBeShow(ad)) {
                break;
            }
            if (ad != null) {
                ad.destroy();
            }
            ad = null;
        }
        return ad;
    }

    private static int getLoadedAdNumber() {
        int loadedAdNumber = AdMobNativeAdLoader.getInstance().getCachedSize();
        return loadedAdNumber;
    }

    /**
     * Counts cached ads only, without checking headlines, so hasNext can be true while showNext
     * still finds nothing showable.
     */
    private static boolean hasLoadedAd() {
        int loadedAdNumber = getLoadedAdNumber();
        TZLog.d(TAG, "hasLoadedAd loadedAdNumber = " + loadedAdNumber);
        return (loadedAdNumber > 0);
    }

    /**
     * The loader is initialised with the application instance rather than mContext, so the shared
     * cache does not hold this view's context.
     */
    private void initAd() {
        if (mAdMobNativeAdLoader == null) {
            mAdMobNativeAdLoader = AdMobNativeAdLoader.getInstance();
            mAdMobNativeAdLoader.init(DTApplication.getInstance());
        }
    }

    /**
     * A non-null headline is the only requirement for an ad to be shown.
     */
    private boolean isAdCanBeShow(NativeAd nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        if (nativeAd.getHeadline() == null) {
            return false;
        }
        return true;
    }
    /**
     * Only this builder uses resetViewWithDataNew, which shows a static image instead of the icon.
     */
    private NativeAdView make4ThBannerView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_banner_black, null));
        resetViewWithDataNew(mCurrentShowView);
        return mCurrentShowView;
    }

    /**
     * The black end layout is used while AdConfig blacklists the AdMob native provider.
     */
    private NativeAdView makeEndAdView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        if (AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE)) {
            mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_end_black, null));
        } else {
            mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_end, null));
        }
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private NativeAdView makeFreeInputUpView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_banner_free_input_up, null));
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private NativeAdView makeFreeMsgBannerView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_ad_for_free_msg, null));
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private NativeAdView makeFreeSendDownBannerView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_ad_for_free_send_down, null));
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private NativeAdView makeLoadingAdView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_loading, null));
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private NativeAdView makeLuckyBoxBannerView() {
        mCurrentShowView = new NativeAdView(mContext);
        mCurrentShowView.removeAllViews();
        mCurrentShowView.addView(LayoutInflater.from(mContext).inflate(R.layout.admob_native_ad_for_lucky_box, null));
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    /**
     * Registers the layout's asset views on the NativeAdView and fills them from
     * mCurrentAdmobNativeAd. The layout must contain mv_content and iv_content, which are used
     * without null checks, and for type 8 it must also contain fl_remove. The call-to-action text
     * decides setIsDownloadAd through ToolsForAd.containInstallWords.
     */
    private void resetViewWithData(NativeAdView adView) {
        TextView titleTextView = (TextView) adView.findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) adView.findViewById(R.id.tv_content);
        TextView socialTextView = (TextView) adView.findViewById(R.id.tv_social);
        ImageView iconImageView = (ImageView) adView.findViewById(R.id.iv_icon);

        ImageView contentImageView = (ImageView) adView.findViewById(R.id.iv_content);
        TextView ctaText = (TextView)adView.findViewById(R.id.iv_call_to_action);
        MediaView mvContent = (MediaView) adView.findViewById(R.id.mv_content);
        // For layout type 8, tapping the remove area posts a NativeAdCloseEvent for that type.
        if (mAudienceAdType == 8) {
            FrameLayout flAdRemoveLayout = (FrameLayout) adView.findViewById(R.id.fl_remove);
            flAdRemoveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new NativeAdCloseEvent(mAudienceAdType));
                }
            });
        }

        adView.setHeadlineView(titleTextView);
        adView.setBodyView(contentTextView);
        adView.setCallToActionView(ctaText);
        adView.setIconView(iconImageView);
        if(socialTextView != null) {
            adView.setAdvertiserView(socialTextView);
        }

        // Each getter returns the view registered just above, so these checks skip layouts that
        // lack that text view.
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(mCurrentAdmobNativeAd.getHeadline());
            setAdTitle(mCurrentAdmobNativeAd.getHeadline());
        }
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(mCurrentAdmobNativeAd.getBody());
        }
        if (adView.getCallToActionView() != null) {
            ((TextView) adView.getCallToActionView()).setText(mCurrentAdmobNativeAd.getCallToAction());
            setIsDownloadAd(ToolsForAd.containInstallWords(mCurrentAdmobNativeAd.getCallToAction()));
        }
        if (socialTextView != null && adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(mCurrentAdmobNativeAd.getAdvertiser());
        }

        // The MediaView renders the main content, so the static image view is hidden here and
        // never registered.
        List<NativeAd.Image> images = mCurrentAdmobNativeAd.getImages();
        mvContent.setVisibility(View.VISIBLE);
        contentImageView.setVisibility(View.GONE);
        adView.setMediaView(mvContent);

        // Icon source: the ad's icon URI, else the first image URI, else an empty string handed to
        // ImageLoaderWrapper.
        if (iconImageView != null) {
            NativeAd.Image ic = mCurrentAdmobNativeAd.getIcon();
            String str = "";
            if (ic != null) {
                str = "" + ic.getUri();
            } else if (images != null && images.size() > 0) {
                str = "" + images.get(0).getUri();
            }
            ImageLoaderWrapper.displayImage(str, iconImageView);
        }
        // setNativeAd comes last so that every asset view registered above is already attached to
        // the ad.
        adView.setNativeAd(mCurrentAdmobNativeAd);
    }
    /**
     * Same binding as resetViewWithData, except that iv_content is registered as the image view
     * and loaded with the first image, and the icon view is hidden and never registered. iv_icon
     * and mv_content must exist in the layout.
     */
    private void resetViewWithDataNew(NativeAdView adView) {
        TextView titleTextView = (TextView) adView.findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) adView.findViewById(R.id.tv_content);
        TextView socialTextView = (TextView) adView.findViewById(R.id.tv_social);
        MediaView mvContent = (MediaView) adView.findViewById(R.id.mv_content);
        ImageView iconImageView = (ImageView) adView.findViewById(R.id.iv_icon);
        ImageView contentImageView = (ImageView) adView.findViewById(R.id.iv_content);
        TextView ctaText = (TextView)adView.findViewById(R.id.iv_call_to_action);

        adView.setHeadlineView(titleTextView);
        adView.setBodyView(contentTextView);
        adView.setCallToActionView(ctaText);
        if(socialTextView != null) {
            adView.setAdvertiserView(socialTextView);
        }

        if (contentImageView != null) {
            adView.setImageView(contentImageView);
        }

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(mCurrentAdmobNativeAd.getHeadline());
            setAdTitle(mCurrentAdmobNativeAd.getHeadline());
        }
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(mCurrentAdmobNativeAd.getBody());
        }
        if (adView.getCallToActionView() != null) {
            ((TextView) adView.getCallToActionView()).setText(mCurrentAdmobNativeAd.getCallToAction());
            setIsDownloadAd(ToolsForAd.containInstallWords(mCurrentAdmobNativeAd.getCallToAction()));
        }
        if (socialTextView != null && adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(mCurrentAdmobNativeAd.getAdvertiser());
        }

        List<NativeAd.Image> images = mCurrentAdmobNativeAd.getImages();
        // The first image is loaded only when the list is non-empty.
        if (contentImageView != null && images.size() > 0) {
            ImageLoaderWrapper.displayImage("" + images.get(0).getUri(), contentImageView);
        }

        adView.setMediaView(mvContent);
        iconImageView.setVisibility(View.GONE);
        mvContent.setVisibility(View.VISIBLE);
        adView.setNativeAd(mCurrentAdmobNativeAd);
    }

    @Override
    public View getAdView() {
        return mCurrentShowView;
    }

    /**
     * Reports cached ads only; it does not look at whether mCurrentAdmobNativeAd is set.
     */
    @Override
    public boolean hasNext() {
        boolean hasAd = hasLoadedAd();
        TZLog.d(TAG, "hasNext mCurrentAdmobNativeAd = " + mCurrentAdmobNativeAd + "; hasAd = " + hasAd);
        return hasAd;
    }

    /**
     * Returns without building when there is no current ad. Otherwise it counts a show with
     * AdListControlManager before choosing a layout, even for a type that matches no case, and
     * such a type leaves mCurrentShowView unchanged.
     */
    public void makeAdView() {
        if (mCurrentAdmobNativeAd == null) {
            return;
        }
        AdListControlManager.getInstance().addShowedAdCount(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        TZLog.d(TAG, "ShowcaseMultiAdView make view with adtype = " + mAudienceAdType);
        switch (mAudienceAdType) {
        case ADMOB_NATIVE_TYPE_BANNER:
            mCurrentShowView = make4ThBannerView();
            break;
        case ADMOB_NATIVE_TYPE_LOADING:
            mCurrentShowView = makeLoadingAdView();
            break;
        case ADMOB_NATIVE_TYPE_INTERSTIAL:
            mCurrentShowView = makeEndAdView();
            break;
        case 8:
            mCurrentShowView = makeFreeSendDownBannerView();
            break;
        case 7:
            mCurrentShowView = makeFreeMsgBannerView();
            break;
        case 5:
            mCurrentShowView = makeLuckyBoxBannerView();
            break;
        case 9:
            mCurrentShowView = makeFreeInputUpView();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the next cached ad only when the cache is non-empty and checkFirstAdHasCache returns
     * false for this provider; otherwise it posts AdLoadFailedEvent for this provider.
     */
    @Override
    public void onTimer(DTTimer timer) {
        String tag = TAG;
        TZLog.d(tag, "view onTimer admob");
        if (hasNext() && !NonincentiveAdShowManager.getInstance().checkFirstAdHasCache(getAdType())) {
            TZLog.d(tag, "view onTimer, show next admob");
            showNext();
        } else {
            TZLog.d(tag, "view onTimer, post AdLoadFailedEvent admob has cache = " + NonincentiveAdShowManager.getInstance().checkFirstAdHasCache(getAdType()));
            EventBus.getDefault().post(new AdLoadFailedEvent(getAdType()));
        }
    }

    /**
     * The old ad is destroyed even if no replacement is found; the field then becomes null,
     * getAdView still returns the previous view, and the listener gets onTotalCashedAdNumber(0).
     * On success the click listener is set on the loader before the view is built, and the show is
     * saved with a timestamp, the provider type and the position.
     */
    @Override
    public boolean showNext() {
        TZLog.d(TAG, "showNext");
        if (mCurrentAdmobNativeAd != null) {
            mCurrentAdmobNativeAd.destroy();
        }
        mCurrentAdmobNativeAd = getAdCanBeShow();
        if (mCurrentAdmobNativeAd != null) {
            mAdMobNativeAdLoader.setClickListener(new ClickAdMobNativeAdLoaderListener());
            makeAdView();
            UploadAdDataManager.getInstance().saveAdToDatabase(System.currentTimeMillis(), getAdType(), getPosition());
            if (mAdmobNativeAdViewListener != null) {
                mAdmobNativeAdViewListener.onAdLoaded(mCurrentAdmobNativeAd, this);
            }
            return true;
        } else {
            if (mAdmobNativeAdViewListener != null) {
                mAdmobNativeAdViewListener.onTotalCashedAdNumber(0);
            }
            return false;
        }
    }

    /**
     * An ad without a headline triggers another request, so this repeats until a usable ad or an
     * error arrives. Unlike showNext, it saves nothing to the database; makeAdView still counts
     * the show.
     */
    public void tryLoadNext() {
        mAdMobNativeAdLoader.getNextAdWithListener(new AdMobNativeAdLoaderListener() {
            @Override
            public void onAdLoadSuccess(NativeAd ad) {
                if (!isAdCanBeShow(ad)) {
                    tryLoadNext();
                    return;
                }
                TZLog.i(TAG, "ad = " + ad.getHeadline());
                if (mCurrentAdmobNativeAd != null && mCurrentAdmobNativeAd != ad) {
                    mCurrentAdmobNativeAd.destroy();
                }
                mCurrentAdmobNativeAd = ad;
                makeAdView();
                if (mAdmobNativeAdViewListener != null) {
                    mAdmobNativeAdViewListener.onAdLoaded(ad, ShowcaseAdMobNativeAdView.this);
                }
            }

            @Override
            public void onAdLoadError(String errorCode) {
                TZLog.i(TAG, "tryLoadNext onAdLoadError errorCode = " + errorCode);
                if (mAdmobNativeAdViewListener != null) {
                    mAdmobNativeAdViewListener.onError("" + errorCode);
                }
            }

            @Override
            public void onAdClicked() {
                // Reports the current ad rather than an ad from the callback, because onAdClicked
                // carries none.
                if (mAdmobNativeAdViewListener != null) {
                    mAdmobNativeAdViewListener.onAdClicked(mCurrentAdmobNativeAd);
                }
            }

            @Override
            public void onImpression(NativeAd ad) {
                if (mAdmobNativeAdViewListener != null) {
                    mAdmobNativeAdViewListener.onImpression(ad);
                }
            }

            @Override
            public void onPrice(NativeAd ad, Map<String, Object> info) {
                if (mAdmobNativeAdViewListener != null) {
                    mAdmobNativeAdViewListener.onPrice(ad, info);
                }
            }
        }, 2000);
    }

    /**
     * Set on the shared loader by showNext; it forwards clicks, impressions and prices and ignores
     * load results. onPrice reports mCurrentAdmobNativeAd rather than the ad it receives.
     */
    public class ClickAdMobNativeAdLoaderListener implements AdMobNativeAdLoaderListener {
        @Override
        public void onAdLoadSuccess(NativeAd ad) {

        }

        @Override
        public void onAdLoadError(String errorCode) {
        }

        @Override
        public void onAdClicked() {
            if (mAdmobNativeAdViewListener != null) {
                mAdmobNativeAdViewListener.onAdClicked(mCurrentAdmobNativeAd);
            }
        }

        @Override
        public void onImpression(NativeAd ad) {
            if (mAdmobNativeAdViewListener != null) {
                mAdmobNativeAdViewListener.onImpression(ad);
            }
        }

        @Override
        public void onPrice(NativeAd ad, Map<String, Object> info) {
            if (mAdmobNativeAdViewListener != null) {
                mAdmobNativeAdViewListener.onPrice(mCurrentAdmobNativeAd, info);
            }
        }
    }

    /**
     * Builds a new NativeAdView for the current ad each time, and does nothing when no ad is set.
     */
    @Override
    public void useNewView() {
        makeAdView();
    }
}
