package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The fields mirror the other Applovin native bindings, but this one adds headLayout and
 * nativeAdContainer and has no adTag.
 */
public final class ApplovinNativeAdForDiscoverListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ctaButton;

    @NonNull
    public RelativeLayout headLayout;

    @NonNull
    public ImageView iconImageView;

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
