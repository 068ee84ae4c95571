package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

/**
 * Binding for a Facebook native ad layout. The root is a NativeAdLayout, and nativeAdContainer is
 * a second NativeAdLayout field kept separately from it.
 */
public final class FbNativeAdForFreeSendDownBinding implements ViewBinding {
    @NonNull
    private NativeAdLayout rootView;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public MediaView ivIcon;

    @NonNull
    public MediaView mvContent;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvContent;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public Button ivCallToAction;

    @NonNull
    public FrameLayout flRemove;

    @NonNull
    public NativeAdLayout nativeAdContainer;

    @NonNull
    public RelativeLayout layoutAdChoice;

    /**
     * The narrowed return type lets callers use the root as a NativeAdLayout without a cast.
     */
    @Override
    @NonNull
    public NativeAdLayout getRoot() {
        return rootView;
    }

}
