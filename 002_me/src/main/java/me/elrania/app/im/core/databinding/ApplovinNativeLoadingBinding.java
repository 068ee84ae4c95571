package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptConstraintLayout;

/**
 * The root is InterceptConstraintLayout, and getRoot returns that type. The child fields match the
 * banner binding's set.
 */
public final class ApplovinNativeLoadingBinding implements ViewBinding {
    @NonNull
    private InterceptConstraintLayout rootView;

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
    public InterceptConstraintLayout getRoot() {
        return rootView;
    }
}
