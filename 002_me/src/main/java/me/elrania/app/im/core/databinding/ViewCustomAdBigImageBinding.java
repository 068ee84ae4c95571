package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root with a second FrameLayout, rlCustomAd, and an ImageView, ivCustom.
 */
public final class ViewCustomAdBigImageBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ImageView ivCustom;

    @NonNull
    public FrameLayout rlCustomAd;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
