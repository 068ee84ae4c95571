/*
 * Builds a displayable Mobile Ads NativeAdView from one loaded NativeAd, choosing a layout by the
 * integer type code given at construction. produceAdView dispatches on that code: 1 inflates the
 * black banner layout and binds it through resetViewWithDataNew, while 2 and 3 inflate the loading
 * and end layouts and bind them through resetViewWithData. Each binder looks up child views by id,
 * registers them as asset views on the NativeAdView, fills their text from the ad, loads an image
 * URI through ImageLoaderWrapper, and calls setNativeAd only after that. Any other type code
 * produces null.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.syvovik.app.im.log.TZLog;

public class AMAdViewProducer implements IAdViewProducer {
    private static String TAG = "AMAdViewProducer";
    /**
     * Layout selector read only by produceAdView: 1 banner, 2 loading, 3 interstitial/end layout.
     */
    private int mAdViewType;
    private NativeAd mNativeContentAd;

    public AMAdViewProducer(NativeAd nativeAd, int adViewType) {
        this.mNativeContentAd = nativeAd;
        this.mAdViewType = adViewType;

    }

    /**
     * Binder for the loading and interstitial layouts; it registers headline, body, call-to-action
     * and icon views, plus the advertiser view when the layout has one. It always shows and
     * registers the MediaView and hides the plain content image.
     */
    private void resetViewWithData(Context context, NativeAdView nativeAdView, NativeAd nativeAd) {
        TextView titleTextView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        TextView desTextView = (TextView) nativeAdView.findViewById(R.id.tv_content);
        TextView socialTextView = (TextView) nativeAdView.findViewById(R.id.tv_social);

        ImageView iconView = (ImageView) nativeAdView.findViewById(R.id.iv_icon);
        ImageView contentImageView = (ImageView) nativeAdView.findViewById(R.id.iv_content);
        TextView actionTextView = (TextView) nativeAdView.findViewById(R.id.iv_call_to_action);


        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.mv_content);

        nativeAdView.setHeadlineView(titleTextView);
        nativeAdView.setBodyView(desTextView);
        nativeAdView.setCallToActionView(actionTextView);
        nativeAdView.setIconView(iconView);
        // The advertiser view is optional per layout, so it is registered only when tv_social
        // exists, and its text step further down is skipped otherwise.
        if (socialTextView != null) {
            nativeAdView.setAdvertiserView(socialTextView);
        }


        // These getters return the views just registered, which are null when the inflated layout
        // lacks that id, so each text assignment is skipped rather than cast on null.
        if (nativeAdView.getHeadlineView() != null) {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAdView.getBodyView() != null) {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAdView.getCallToActionView() != null) {
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (socialTextView != null) {
            if (nativeAdView.getAdvertiserView() != null) {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
        }
        List<NativeAd.Image> imageList = nativeAd.getImages();

        // The MediaView draws the ad's main image or video itself, so the static content ImageView
        // is hidden to keep the picture from showing twice.
        mediaView.setVisibility(View.VISIBLE);
        contentImageView.setVisibility(View.GONE);
        nativeAdView.setMediaView(mediaView);

        if (iconView != null) {
            NativeAd.Image icon = nativeAd.getIcon();
            // Icon source order: the ad's icon URI if there is one, otherwise the first entry of
            // getImages(), otherwise the string stays empty. For example, with no icon and two
            // images, the first image's URI is loaded. Concatenating onto "" turns the Uri into
            // its string form.
            String hearUrl = "";
            if (icon != null) {
                hearUrl += icon.getUri();
            } else if (imageList != null && imageList.size() > 0) {
                hearUrl += imageList.get(0).getUri();
            }
            TZLog.d(TAG, "resetViewWithData hearUrl = " + hearUrl);
            ImageLoaderWrapper.displayImage(hearUrl, iconView);
        }


        // Bound last, after every asset view is registered and filled, so the NativeAdView
        // attaches the ad to the final set of views.
        nativeAdView.setNativeAd(nativeAd);
    }


    @Override
    public View produceAdView(Context context) {
        // Dispatches on the type code; a value outside 1 to 3 falls through to null, so callers
        // must handle a missing view.
        if (mAdViewType == 1) {
            return produceBannerView(context);
        } else if (mAdViewType == 2) {
            return produceLoadingView(context);
        } else if (mAdViewType == 3) {
            return produceInterstitial(context);
        }

        return null;
    }

    private NativeAdView produceInterstitial(Context context) {
        NativeAdView adView = new NativeAdView(context);
        // Inflated without a parent and then added as the NativeAdView's child, so the binder's
        // findViewById calls search this content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.admob_native_end, null);
        adView.addView(contentView);
        resetViewWithData(context, adView, mNativeContentAd);
        return adView;
    }

    private NativeAdView produceLoadingView(Context context) {
        NativeAdView adView = new NativeAdView(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.admob_native_loading, null);
        adView.addView(contentView);
        resetViewWithData(context, adView, mNativeContentAd);
        return adView;
    }

    private NativeAdView produceBannerView(Context context) {
        NativeAdView adView = new NativeAdView(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.admob_native_banner_black, null);
        adView.addView(contentView);
        resetViewWithDataNew(adView, mNativeContentAd);
        return adView;
    }

    /**
     * Binder for the banner layout. Unlike resetViewWithData, it does not register the icon,
     * registers iv_content as the image asset and fills it with the first ad image, writes a
     * reward label, and then hides the icon in favour of the MediaView.
     */
    private void resetViewWithDataNew(NativeAdView nativeAdView, NativeAd nativeAd) {
        TextView titleTextView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        TextView desTextView = (TextView) nativeAdView.findViewById(R.id.tv_content);
        TextView socialTextView = (TextView) nativeAdView.findViewById(R.id.tv_social);

        ImageView iconView = (ImageView) nativeAdView.findViewById(R.id.iv_icon);
        TextView actionTextView = (TextView) nativeAdView.findViewById(R.id.iv_call_to_action);
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.mv_content);
        ImageView imageView = null;

        nativeAdView.setHeadlineView(titleTextView);
        nativeAdView.setBodyView(desTextView);
        nativeAdView.setCallToActionView(actionTextView);
        //奖励额度
        TextView mRewardValueTxt = (TextView) nativeAdView.findViewById(R.id.tv_jiang_li);
        // The reward label exists only in layouts that contain tv_jiang_li. Its text is the
        // AppConfig value for key 34 followed directly by the credits string, with no separator
        // added here.
        if (mRewardValueTxt != null) {
            int duofenValue = AppConfig.getInstance().getVideoOfferValue(34);
            String creditsTxt = DTApplication.getInstance().getString(R.string.credits);
            mRewardValueTxt.setText(duofenValue + creditsTxt);
        }

        if (socialTextView != null) {
            nativeAdView.setAdvertiserView(socialTextView);
        }
        imageView = (ImageView) nativeAdView.findViewById(R.id.iv_content);
        if (imageView != null) {
            nativeAdView.setImageView(imageView);
        }


        if (nativeAdView.getHeadlineView() != null) {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAdView.getBodyView() != null) {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAdView.getCallToActionView() != null) {
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (socialTextView != null) {
            if (nativeAdView.getAdvertiserView() != null) {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
        }
        List<NativeAd.Image> imageList = nativeAd.getImages();
        // Loads an image only when the layout has iv_content and the ad has at least one image;
        // only the first image is used.
        if ((imageView != null) && (imageList.size() > 0)) {
            String imagUrl = "" + imageList.get(0).getUri();
            ImageLoaderWrapper.displayImage(imagUrl, imageView);
        }

            // The MediaView is registered and shown, and the icon hidden, regardless of whether
            // the ad carries video.
            TZLog.d(TAG, "banner resetViewWithData hasVideoContent");
            MediaView adMediaView = mediaView;
            nativeAdView.setMediaView(adMediaView);

            iconView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

        nativeAdView.setNativeAd(nativeAd);
    }
}
