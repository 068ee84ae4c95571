package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob offer row: icon, name and description views plus a NativeAdView and both an image and a
 * media view.
 */
public final class VideoOfferItemForAdmobBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public NativeAdView admobNativeAdView;

    @NonNull
    public ImageView ivContent;

    @NonNull
    public ImageView ivOfferIcon;

    /**
     * This is the Google Mobile Ads MediaView, an unrelated type to the Facebook MediaView in
     * VideoOfferItemForFbBinding.
     */
    @NonNull
    public MediaView mvContent;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
