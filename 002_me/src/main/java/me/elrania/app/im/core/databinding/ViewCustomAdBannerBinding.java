/*
 * Wraps a layout whose root is itself a NativeAdBannerView and exposes that one view through both
 * getRoot and the adBannerView field. bind does no id lookup: it rejects a null root and casts it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class ViewCustomAdBannerBinding implements ViewBinding {
    @NonNull
    private NativeAdBannerView rootView;

    @NonNull
    public NativeAdBannerView adBannerView;

    private ViewCustomAdBannerBinding(@NonNull NativeAdBannerView rootView,
            @NonNull NativeAdBannerView adBannerView) {
        this.rootView = rootView;
        this.adBannerView = adBannerView;
    }

    @Override
    @NonNull
    public NativeAdBannerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomAdBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_custom_ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomAdBannerBinding bind(@NonNull View rootView) {
        // The null check throws a NullPointerException whose message is rootView, unlike the
        // resource-name message of bindings that look up children.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a NativeAdBannerView; the same
        // object then fills both constructor arguments.
        NativeAdBannerView adBannerView = (NativeAdBannerView) rootView;

        return new ViewCustomAdBannerBinding((NativeAdBannerView) rootView, adBannerView);
    }
}
