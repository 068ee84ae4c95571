/*
 * Binds a Google Mobile Ads NativeAd, held in originAd, into a NativeAdView. The three tracking
 * overrides do nothing and return false, so all binding happens in setAMView. It registers the
 * headline, body, call-to-action and icon views, fills in the text and the icon, and picks between
 * a media view and a static cover image. Only after that does it attach the ad to the view.
 */
package me.elrania.app.im.appwall.ad.admob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;
import me.elrania.baseadlibrary.ad.loader.mopub.NativeViewHolder;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import me.elrania.app.im.util.ImageLoaderWrapper;

public class AMNativeDownloadAdInfo extends DownloadNativeAdInfo {
    @Override
    public boolean setTrackView(NativeViewHolder nativeViewHolder) {
        return false;
    }

    @Override
    public boolean removeTrackingView(View adView) {
        return false;
    }

    @Override
    public boolean destroy() {
        return false;
    }

    public void setAMView(final NativeAdView adView, TextView title, TextView desc, ImageView icon, View ctatext, ImageView coverImage, MediaView mediaView) {

        // Binds nothing if a required view or the wrapped ad is missing; coverImage and mediaView
        // may be null.
        if (adView == null
                || title == null
                || desc == null
                || icon == null
                || ctatext == null || originAd == null) {
            return;
        }
        adView.setHeadlineView(title);
        adView.setBodyView(desc);
        adView.setCallToActionView(ctatext);
        adView.setIconView(icon);

        NativeAd ad = (NativeAd) originAd;
        //标题
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        //文案
        ((TextView) adView.getBodyView()).setText(ad.getBody());

        // Without an icon the first of the ad's images is used; with neither, the empty string
        // goes to the image loader.
        String iconUrl = "";
        if (ad.getIcon() != null) {
            iconUrl = iconUrl + (ad.getIcon().getUri());
        } else {
            List<NativeAd.Image> listImg = ad.getImages();
            if (listImg != null && listImg.size() > 0) {
                iconUrl = iconUrl + (listImg.get(0).getUri());
            }
        }
        ImageLoaderWrapper.displayImage(iconUrl, icon);

        /****************设置主图***********************/

        List<NativeAd.Image> imageList = ad.getImages();

        // A media view takes precedence and hides the cover image. Without one, the cover shows
        // the first image. If neither branch applies, no main image is set.
        if (mediaView != null && coverImage != null) {
            adView.setMediaView(mediaView);
            coverImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else if (mediaView == null && coverImage != null && imageList != null && imageList.size() > 0) {
            String imageUrl = "";
            imageUrl = imageUrl + (imageList.get(0).getUri());
            coverImage.setVisibility(View.VISIBLE);
            adView.setImageView(coverImage);
            ImageLoaderWrapper.displayImage(imageUrl, coverImage);
        }

        // Comes last, after every asset view is registered, so the ad is attached to a fully
        // set-up view.
        adView.setNativeAd(ad);
    }
}
