/*
 * Shows native ads taken from the LSNativeAdLoader cache in one of the ShowcaseAdView layout
 * types. showNext takes the first cached ad that has an advertiser name, attaches a
 * ClickFBAdListener and records the display through UploadAdDataManager. It then inflates and
 * binds the layout chosen by mAudienceAdType and reports to the ShowcaseAdViewListener. The layout
 * builders share mCurrentAudienceAd and mCurrentShowView, so no view is built until showNext has
 * set an ad. Base-class timer ticks arrive in onTimer, which either shows the next cached ad or
 * posts AdLoadFailedEvent.
 */
package me.elrania.app.im.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.AdLoadFailedEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UploadAdDataManager;
import me.elrania.app.im.mvp.libs.ad.nativead.facebook.LSNativeAdLoader;
import me.elrania.app.im.mvp.libs.ad.nativead.facebook.LSNativeAdLoaderListener;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class ShowcaseLSNativeAdView extends ShowcaseAdView {
	public static final String TAG = "ShowcaseLSNativeAdView";
    private LSNativeAdLoader mLSNativeAdLoader;
    private ShowcaseAdViewListener mLSNativeAdViewListener;
    /**
     * Ad bound to mCurrentShowView; null until showNext finds a showable ad, and reset to null
     * when it finds none.
     */
    private NativeAd mCurrentAudienceAd;
    
    private View mCurrentShowView;
    private Context mContext;
    /**
     * Selects the layout in makeAdView; separate from the base adType set by setAdType, which
     * onTimer and the database record use instead.
     */
    private int mAudienceAdType;
    private int mAdPlacement;
    
    public ShowcaseLSNativeAdView(Context context, int adType, ShowcaseAdViewListener listener, int placement) {
        mContext = context;
        mAudienceAdType = adType;
        mLSNativeAdViewListener = listener;
        mAdPlacement = placement;
        // Runs at construction so mLSNativeAdLoader is set before getAdCanBeShow and tryLoadNext
        // call methods on it.
        initAd();
    }
    
    private void initAd() {
        if (mLSNativeAdLoader == null) {
            mLSNativeAdLoader = LSNativeAdLoader.getInstance();
            mLSNativeAdLoader.init(DTApplication.getInstance());
        }
    }
    
    /**
     * An ad counts as showable only when it is non-null and has a non-null advertiser name, the
     * text later placed in the title view.
     */
    private boolean isAdCanBeShow(NativeAd ad) {
        if (ad != null && ad.getAdvertiserName() != null) {
            
            return true;
        } else {
            return false;
        }
    }
    
    

    /**
     * With no current ad this returns early, leaving any earlier view in place; an unlisted type
     * also leaves mCurrentShowView unchanged. Example: mAudienceAdType 3 (TYPE_INTERSTIAL) leads
     * to makeEndAdView and the facebook_native_end layout.
     */
    public void makeAdView() {
        if (mCurrentAudienceAd == null) {
            return;
        }
        TZLog.d("ShowcaseLSNativeAdView", "ShowcaseMultiAdView make view with adtype = " + mAudienceAdType);
        switch (mAudienceAdType) {
            case TYPE_LOADING:
                mCurrentShowView = makeLoadingAdView();

                break;
            case TYPE_INTERSTIAL:
                mCurrentShowView = makeEndAdView();
                break;
            case TYPE_BANNER:
                mCurrentShowView = make4ThBannerView();
                break;
            case TYPE_BANNER_SPECIAL:
                mCurrentShowView = makeSpecialBannerAdView();
                break;
            case TYPE_BANNER_LUCKY_BOX:
                mCurrentShowView = makeLuckyBoxBannerView();
                break;
            case TYPE_DISCOVER_BANNER:
                mCurrentShowView = makeDiscoverBannerView();
                break;
            case TYPE_BANNER_FREE_MSG:
                mCurrentShowView = makeFreeMsgBannerView();
                break;
            case TYPE_BANNER_FREE_SEND_DOWN:
                mCurrentShowView = makeFreeSendDownBannerView();
                break;
            case TYPE_BANNER_FREE_INPUT_UP:
                mCurrentShowView = makeFreeInputUpBannerView();
                break;
            case TYPE_BANNER_FREE_CALLING:
                mCurrentShowView = makeFreeCallingBannerView();
                break;
            default:
                break;
        }
    }
    
    /**
     * Static accessor used by the anonymous loader listener in tryLoadNext to reach this view's
     * listener.
     */
    public static ShowcaseAdViewListener getAdViewListener(ShowcaseLSNativeAdView view) {
        return view.mLSNativeAdViewListener;
    }
    
    private View makeEndAdView() {
        mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_end, null);
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }

    private View makeLoadingAdView() {
        mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_loading, null);
        resetViewWithData(mCurrentShowView);
        return mCurrentShowView;
    }
    
    
    /**
     * The layout depends on the current activity: MessageChatActivity gets
     * facebook_native_banner_item, any other activity gets facebook_native_banner_item2.
     */
    private View make4ThBannerView() {
        if(DTApplication.getInstance().getCurrentActivity() instanceof MessageChatActivity){
            mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_banner_item, null);
        } else {
            mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_banner_item2, null);
        }

        resetViewWithDataForBanner(mCurrentShowView);
        return mCurrentShowView;
    }

    public View makeDiscoverBannerView() {
        mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_discover_banner_item, null);
        resetViewWithDataForDiscoverBanner(mCurrentShowView);
        return mCurrentShowView;
    }
    
    private View makeSpecialBannerAdView() {
        mCurrentShowView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_special_banner_item, null);
        resetViewWithDataForBanner(mCurrentShowView);
        return mCurrentShowView;
    }

    /**
     * Lucky box and free message use the full binding, so title, body, media and icon are
     * clickable. The other banner types register only the call-to-action button.
     */
    private View makeLuckyBoxBannerView() {
        View luckyBoxView = LayoutInflater.from(mContext).inflate(R.layout.fb_native_ad_for_lucky_box, null);
        resetViewWithData(luckyBoxView);
        mCurrentShowView = luckyBoxView;
        return mCurrentShowView;
    }

    private View makeFreeMsgBannerView() {
        View freeMsgBannerView = LayoutInflater.from(mContext).inflate(R.layout.fb_native_ad_for_free_msg, null);
        resetViewWithData(freeMsgBannerView);
        mCurrentShowView = freeMsgBannerView;
        return mCurrentShowView;

    }

    private View makeFreeSendDownBannerView() {
        View freeSendDownBannerView = LayoutInflater.from(mContext).inflate(R.layout.fb_native_ad_for_free_send_down, null);
        resetViewWithDataForBanner(freeSendDownBannerView);
        mCurrentShowView = freeSendDownBannerView;
        return mCurrentShowView;

    }

    private View makeFreeInputUpBannerView() {
        View freeInputUpBannerView = LayoutInflater.from(mContext).inflate(R.layout.fb_native_ad_for_free_input_up, null);
        resetViewWithDataForBanner(freeInputUpBannerView);
        mCurrentShowView = freeInputUpBannerView;
        return mCurrentShowView;

    }

    private View makeFreeCallingBannerView() {
        View freeCallingView = LayoutInflater.from(mContext).inflate(R.layout.facebook_native_free_calling, null);
        resetViewWithDataForBanner(freeCallingView);
        mCurrentShowView = freeCallingView;
        return mCurrentShowView;
    }
    
    /**
     * The ad is unregistered first because the same ad is re-bound each time a new layout is
     * inflated, for example through useNewView. The layout must contain title, body,
     * call-to-action and content media, since these are used without null checks; icon, ad-choices
     * container, social and sponsored labels are optional.
     */
    private void resetViewWithData(View bannerView) {
        mCurrentAudienceAd.unregisterView();

        MediaView nativeAdIcon = (MediaView) bannerView.findViewById(R.id.iv_icon);
        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.tv_title);
        TextView nativeAdBody = (TextView) bannerView.findViewById(R.id.tv_content);
        TextView callToActionButton = (Button) bannerView.findViewById(R.id.iv_call_to_action);
        RelativeLayout adChoicesContainer = (RelativeLayout) bannerView.findViewById(R.id.layout_ad_choice);
        TextView tvSocialTag = (TextView) bannerView.findViewById(R.id.tv_social);
        MediaView nativeAdMedia = (MediaView) bannerView.findViewById(R.id.mv_content);
        TextView sponsoredText = (TextView) bannerView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdTitle.setText(mCurrentAudienceAd.getAdvertiserName());
        nativeAdBody.setText(mCurrentAudienceAd.getAdBodyText());
        callToActionButton.setText(mCurrentAudienceAd.getAdCallToAction());
        TZLog.i(TAG, "FB getAdCallToAction = " + mCurrentAudienceAd.getAdCallToAction());
        // Add adChoices icon
        NativeAdLayout nativeAdLayout = (NativeAdLayout) bannerView.findViewById(R.id.native_ad_container);
        // AdOptionsView needs both the container and the NativeAdLayout. removeAllViews keeps
        // repeated binding from stacking several options views.
        if (adChoicesContainer != null && nativeAdLayout != null) {
            AdOptionsView adOptionsView = new AdOptionsView(mContext, mCurrentAudienceAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }
        
        if(tvSocialTag != null){
            tvSocialTag.setText(mCurrentAudienceAd.getAdSocialContext());
        }
        
        if(sponsoredText != null){
            sponsoredText.setText(mCurrentAudienceAd.getSponsoredTranslation());
        }
        
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(callToActionButton);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdMedia);
        if(nativeAdIcon != null){
            clickableViews.add(nativeAdIcon);
        }
        // The whole inflated view is the registered root; media and icon are passed separately so
        // the ad SDK can fill them.
        mCurrentAudienceAd.registerViewForInteraction(bannerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Same binding as resetViewWithData, except only the call-to-action button is registered as
     * clickable.
     */
    private void resetViewWithDataForBanner(View bannerView) {
        mCurrentAudienceAd.unregisterView();

        MediaView nativeAdIcon = (MediaView) bannerView.findViewById(R.id.iv_icon);
        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.tv_title);
        TextView nativeAdBody = (TextView) bannerView.findViewById(R.id.tv_content);
        TextView callToActionButton = (Button) bannerView.findViewById(R.id.iv_call_to_action);
        RelativeLayout adChoicesContainer = (RelativeLayout) bannerView.findViewById(R.id.layout_ad_choice);
        TextView tvSocialTag = (TextView) bannerView.findViewById(R.id.tv_social);
        MediaView nativeAdMedia = (MediaView) bannerView.findViewById(R.id.mv_content);
        TextView sponsoredText = (TextView) bannerView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdTitle.setText(mCurrentAudienceAd.getAdvertiserName());
        nativeAdBody.setText(mCurrentAudienceAd.getAdBodyText());
        callToActionButton.setText(mCurrentAudienceAd.getAdCallToAction());
        TZLog.i(TAG, "FB getAdCallToAction = " + mCurrentAudienceAd.getAdCallToAction());
        // Add adChoices icon
        NativeAdLayout nativeAdLayout = (NativeAdLayout) bannerView.findViewById(R.id.native_ad_container);
        if (adChoicesContainer != null && nativeAdLayout != null) {
            AdOptionsView adOptionsView = new AdOptionsView(mContext, mCurrentAudienceAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }
        
        if(tvSocialTag != null){
            tvSocialTag.setText(mCurrentAudienceAd.getAdSocialContext());
        }
        
        if(sponsoredText != null){
            sponsoredText.setText(mCurrentAudienceAd.getSponsoredTranslation());
        }
        
        List<View> clickableViews = new ArrayList<View>();
        
        clickableViews.add(callToActionButton);
        mCurrentAudienceAd.registerViewForInteraction(bannerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    
    /**
     * Discover variant: the call-to-action is the btn_jump TextView, there is no ad-choices or
     * social label, and the media view is resized before binding.
     */
    private void resetViewWithDataForDiscoverBanner(View bannerView) {
        mCurrentAudienceAd.unregisterView();

        MediaView nativeAdIcon = (MediaView) bannerView.findViewById(R.id.iv_icon);
        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.tv_title);
        TextView nativeAdBody = (TextView) bannerView.findViewById(R.id.tv_content);
        TextView callToActionButton = (TextView) bannerView.findViewById(R.id.btn_jump);
        MediaView nativeAdMedia = (MediaView) bannerView.findViewById(R.id.mv_content);

        // Media fills the screen width minus margins, at a 1.91:1 aspect ratio
        ViewGroup.LayoutParams parentLP = nativeAdMedia.getLayoutParams();
        // Example: WidthPixels 1080 and ScaledDensity 3 give 1080 - 36 * 2 = 1008 pixels wide, and
        // 1008 / 1.91 ≈ 527.7, truncated to 527 pixels high.
        int bannerWidth = (int) (Global.WidthPixels - (12.0f * Global.ScaledDensity ) * 2);
        int bannerHeight = (int) (bannerWidth / 1.91);
        parentLP.width = bannerWidth;
        parentLP.height = bannerHeight;
        nativeAdMedia.setLayoutParams(parentLP);

        TextView sponsoredText = (TextView) bannerView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdTitle.setText(mCurrentAudienceAd.getAdvertiserName());
        nativeAdBody.setText(mCurrentAudienceAd.getAdBodyText());
        callToActionButton.setText(mCurrentAudienceAd.getAdCallToAction());
        TZLog.i(TAG, "FB getAdCallToAction = " + mCurrentAudienceAd.getAdCallToAction());

        if(sponsoredText != null){
            sponsoredText.setText(mCurrentAudienceAd.getSponsoredTranslation());
        }
        
        List<View> clickableViews = new ArrayList<View>();
        
        clickableViews.add(callToActionButton);
        
        mCurrentAudienceAd.registerViewForInteraction(bannerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public boolean hasNext() {
        // Checks only the cache size, not whether a cached ad passes isAdCanBeShow, so showNext
        // can still return false right after this returns true.
        return hasLoadedAd();
    }

    private boolean hasLoadedAd() {
        return (LSNativeAdLoader.getInstance().getCachedSize() > 0);
    }

    @Override
    public boolean showNext() {
        // The previous ad is released from its view before being replaced, so it does not stay
        // registered to a layout that is no longer shown.
        if (mCurrentAudienceAd != null) {
        	mCurrentAudienceAd.unregisterView();
        }
        
        // When nothing showable is found, the ad becomes null but mCurrentShowView keeps the
        // earlier view, which getAdView keeps returning.
        mCurrentAudienceAd = getAdCanBeShow();
        if (mCurrentAudienceAd != null) {
            // Attaches ClickFBAdListener so clicks and impressions of this ad reach the view
            // listener.
            mCurrentAudienceAd.buildLoadAdConfig().withAdListener(new ClickFBAdListener()).build();
            
            // Marks the ad as a download ad when ToolsForAd finds install wording in its
            // call-to-action text.
            setIsDownloadAd(ToolsForAd.containInstallWords(mCurrentAudienceAd.getAdCallToAction()));
            makeAdView();
            
            // The display is recorded with the base adType and position before the listener hears
            // of the new ad.
            UploadAdDataManager.getInstance().saveAdToDatabase(System.currentTimeMillis(), getAdType(), getPosition());
            
            if (mLSNativeAdViewListener != null) {
            	mLSNativeAdViewListener.onAdLoaded(mCurrentAudienceAd, this);
            }
            return true;
        } else {
        	if (mLSNativeAdViewListener != null) {
        		// Reports a cached count of zero when no showable ad could be taken.
        		mLSNativeAdViewListener.onTotalCashedAdNumber(0);
            }
        }
        return false;
    }

    /**
     * Draws ads from the loader until one passes isAdCanBeShow or the cache reports empty. Returns
     * null if none passes.
     */
    private NativeAd getAdCanBeShow() {
        NativeAd ad = null;

        // The loop stops at the first ad that passes. If the cache is empty from the start, ad
        // stays null. The check on return is needed because the last ad drawn may have failed the
        // test.
        while (LSNativeAdLoader.getInstance().getCachedSize() > 0) {
            ad = mLSNativeAdLoader.getNextAd();
            if (isAdCanBeShow(ad))
                break;
        }
        return isAdCanBeShow(ad) ? ad : null;
    }

    /**
     * Inner class, so its callbacks read the enclosing view's mLSNativeAdViewListener.
     */
    public class ClickFBAdListener implements NativeAdListener {
        @Override
        public void onAdClicked(Ad ad) {
        	TZLog.i(TAG, "facebookNative onAdClicked");
        	NativeAd audienceNetworkAd = (NativeAd) ad;
            // Clicks are forwarded only for ads that still meet the isAdCanBeShow test.
            if (audienceNetworkAd != null && audienceNetworkAd.getAdvertiserName() != null) {
                if (mLSNativeAdViewListener != null) {
                	mLSNativeAdViewListener.onAdClicked(audienceNetworkAd);
                }
                DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity != null && activity instanceof MessageChatActivity) {
                	
                }
            } 
        }

        @Override
        public void onMediaDownloaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError error) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {
        	TZLog.i(TAG, "facebookNative onLoggingImpression");
        	
        	// Forwards every impression to the view listener.
        	mLSNativeAdViewListener.onImpression(ad);
        	DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity != null && activity instanceof MessageChatActivity) {
                
            }
        }
    }
    
    @Override
    public View getAdView() {
        return mCurrentShowView;
    }

	@Override
	public void onTimer(DTTimer timer) {
        // Rotates only when the cache is non-empty and NonincentiveAdShowManager reports no first
        // ad cached for this type. Example: with two cached ads but checkFirstAdHasCache true, the
        // else branch posts AdLoadFailedEvent instead of showing an ad.
        if(hasNext() && !NonincentiveAdShowManager.getInstance().checkFirstAdHasCache(getAdType())) {
            TZLog.d(TAG, "bill yxw test view onTimer, show next fb");
            showNext();
        } else {
            TZLog.d(TAG, "bill yxw test view onTimer, post AdLoadFailedEvent fb has cache = " + NonincentiveAdShowManager.getInstance().checkFirstAdHasCache(getAdType()));
            EventBus.getDefault().post(new AdLoadFailedEvent(getAdType()));
        }
	}
	
	public void tryLoadNext() {
		// Only the error callback is handled here; the message is turned into a string and passed
		// to the view listener's onError.
		mLSNativeAdLoader.getNextAdWithListener(new LSNativeAdLoaderListener() {
			
			@Override
			public void onAdLoadError(String errorMsg) {
				TZLog.i(TAG, "tryLoadAd onAdLoadError errorCode = " + errorMsg);
				ShowcaseAdViewListener listener = ShowcaseLSNativeAdView.getAdViewListener(ShowcaseLSNativeAdView.this);
				if (listener != null) {
				    listener.onError("" + errorMsg);
				}  
			}
		}, 500);
	}

	@Override
	public void useNewView() {
		makeAdView();
	}
}
