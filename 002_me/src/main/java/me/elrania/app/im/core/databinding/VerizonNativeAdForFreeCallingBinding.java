package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;

/**
 * The root is an InterceptLinearLayout, so getRoot returns that type and callers can use its
 * members without a cast.
 */
public final class VerizonNativeAdForFreeCallingBinding implements ViewBinding {
    @NonNull
    private InterceptLinearLayout rootView;

    @NonNull
    public ConstraintLayout adContainer;

    @NonNull
    public TextView adText;

    @NonNull
    public TextView nativeBodyText;

    @NonNull
    public LinearLayout nativeCallToActionLl;

    @NonNull
    public TextView nativeDisclaimerText;

    /**
     * nativeIcon and nativeMainImage are typed LinearLayout, not ImageView.
     */
    @NonNull
    public LinearLayout nativeIcon;

    @NonNull
    public LinearLayout nativeMainImage;

    @NonNull
    public TextView nativeTitle;

    @Override
    @NonNull
    public InterceptLinearLayout getRoot() {
        return rootView;
    }
}
