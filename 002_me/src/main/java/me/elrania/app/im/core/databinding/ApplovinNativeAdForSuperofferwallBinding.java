package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.uihelper.AdRewardView;

/**
 * The call-to-action field here is ivCallToAction, not ctaButton as in the other Applovin
 * bindings. Shared ad-filling code must handle both names.
 */
public final class ApplovinNativeAdForSuperofferwallBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public LinearLayout adItem;

    @NonNull
    public AdRewardView adRewardView;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ivCallToAction;

    @NonNull
    public LinearLayout mediaViewContainer;

    @NonNull
    public LinearLayout nativeAdContainer;

    @NonNull
    public TextView titleTextView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
