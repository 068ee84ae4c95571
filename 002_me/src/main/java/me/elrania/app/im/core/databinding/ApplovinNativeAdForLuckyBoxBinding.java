package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;

/**
 * The root is the app's InterceptLinearLayout. getRoot exposes that exact type, so its own methods
 * are reachable without a cast.
 */
public final class ApplovinNativeAdForLuckyBoxBinding implements ViewBinding {
    @NonNull
    private InterceptLinearLayout rootView;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ctaButton;

    @NonNull
    public ImageView iconImageView;

    @NonNull
    public LinearLayout mediaViewContainer;

    @NonNull
    public TextView titleTextView;

    @Override
    @NonNull
    public InterceptLinearLayout getRoot() {
        return rootView;
    }
}
