package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The field set matches ApplovinNativeBannerBinding exactly, yet code written for one type will
 * not accept the other without separate handling.
 */
public final class ApplovinNativeEndBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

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
    public RelativeLayout getRoot() {
        return rootView;
    }
}
