package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Native ad variant of the offer dialog. In place of the offer icon and text fields, it holds
 * admobAdView, a NativeAdView from the Google Mobile Ads SDK, next to the close button and tip
 * texts.
 */
public final class DialogRecommendOfferForAdmob2Binding implements ViewBinding {
    @NonNull
    private PercentRelativeLayout rootView;
    @NonNull
    public NativeAdView admobAdView;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public RelativeLayout llTop;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvLastTipsBottom;
    @NonNull
    public TextView tvMiddleTipsBottom;

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }
}
