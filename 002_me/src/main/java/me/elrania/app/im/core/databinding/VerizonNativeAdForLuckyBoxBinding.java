package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;

/**
 * Same fields as VerizonNativeAdForFreeMsgBinding except adContainer; the root is the only
 * container exposed.
 */
public final class VerizonNativeAdForLuckyBoxBinding implements ViewBinding {
    @NonNull
    private InterceptLinearLayout rootView;

    @NonNull
    public LinearLayout adStarburst;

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
