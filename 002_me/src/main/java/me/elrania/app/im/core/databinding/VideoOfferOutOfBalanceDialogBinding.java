package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog binding with a FrameLayout root: close, title, offer value, install and description views
 * plus three rlAd layouts.
 */
public final class VideoOfferOutOfBalanceDialogBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ImageView imvCredits;

    @NonNull
    public ImageView ivClose;

    @NonNull
    public ImageView ivFree;

    @NonNull
    public RelativeLayout rlAdCreditView;

    @NonNull
    public RelativeLayout rlAdView;

    /**
     * rlAdCreditView, rlAdView and rlAdViewContainer are separate fields; nothing here shows how
     * they nest.
     */
    @NonNull
    public RelativeLayout rlAdViewContainer;

    @NonNull
    public RelativeLayout rlClose;

    @NonNull
    public RelativeLayout rlTitle;

    @NonNull
    public TextView tvDes;

    @NonNull
    public TextView tvInstall;

    @NonNull
    public TextView tvOfferValue;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
