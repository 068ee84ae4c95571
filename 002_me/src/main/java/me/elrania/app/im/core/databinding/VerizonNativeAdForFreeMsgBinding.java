package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;

/**
 * Native ad binding whose root and adContainer are both InterceptLinearLayout.
 */
public final class VerizonNativeAdForFreeMsgBinding implements ViewBinding {
    @NonNull
    private InterceptLinearLayout rootView;

    /**
     * Nothing here ties adContainer to rootView, so one cannot stand in for the other.
     */
    @NonNull
    public InterceptLinearLayout adContainer;

    @NonNull
    public LinearLayout adStarburst;

    /**
     * Typed TextView; set text on it, not an image.
     */
    @NonNull
    public TextView ivCallToAction;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public ImageView mvContent;

    @NonNull
    public TextView tvContent;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public InterceptLinearLayout getRoot() {
        return rootView;
    }
}
