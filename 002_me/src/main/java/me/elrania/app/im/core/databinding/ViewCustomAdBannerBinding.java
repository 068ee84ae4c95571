package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * The root is a NativeAdBannerView, and adBannerView has that same type.
 */
public final class ViewCustomAdBannerBinding implements ViewBinding {
    @NonNull
    private NativeAdBannerView rootView;

    @NonNull
    public NativeAdBannerView adBannerView;

    @Override
    @NonNull
    public NativeAdBannerView getRoot() {
        return rootView;
    }
}
