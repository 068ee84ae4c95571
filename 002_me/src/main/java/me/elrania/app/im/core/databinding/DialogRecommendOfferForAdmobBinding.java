package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Offer dialog variant that wraps its content in admobAdView, a NativeAdView. It holds both an
 * ImageView ivContent and a MediaView mvContent for the main content. ivCallToAction is a Button,
 * and llAdBody and llTop are RelativeLayouts despite their prefixes.
 */
public final class DialogRecommendOfferForAdmobBinding implements ViewBinding {
    @NonNull
    private PercentRelativeLayout rootView;
    @NonNull
    public TextView adTag;
    @NonNull
    public NativeAdView admobAdView;
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public ImageView ivContent;
    @NonNull
    public ImageView ivOfferIcon;
    @NonNull
    public RelativeLayout llAdBody;
    @NonNull
    public LinearLayout llBottom;
    @NonNull
    public LinearLayout llMiddle;
    @NonNull
    public RelativeLayout llTop;
    @NonNull
    public MediaView mvContent;
    @NonNull
    public RelativeLayout rlImg;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvLastTipsBottom;
    @NonNull
    public TextView tvMiddleTipsBottom;
    @NonNull
    public TextView tvOfferDesc;
    @NonNull
    public TextView tvOfferName;
    @NonNull
    public TextView tvTipOfferValue;

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }
}
