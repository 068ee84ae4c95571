package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

/**
 * Has the same ad view fields as FbNativeAdForFreeSendDownBinding, plus tvSocial and rlAdTag. It
 * has no flRemove or adInfoView.
 */
public final class FbNativeAdForLuckyBoxBinding implements ViewBinding {
    @NonNull
    private NativeAdLayout rootView;

    @NonNull
    public NativeAdLayout nativeAdContainer;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public Button ivCallToAction;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvSocial;

    @NonNull
    public TextView tvContent;

    @NonNull
    public MediaView ivIcon;

    @NonNull
    public RelativeLayout layoutAdChoice;

    @NonNull
    public RelativeLayout rlAdTag;

    @NonNull
    public TextView adTag;

    @NonNull
    public MediaView mvContent;

    /**
     * Returns the root typed as NativeAdLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public NativeAdLayout getRoot() {
        return rootView;
    }

}
