package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.uihelper.AdRewardView;

/**
 * Like VerizonNativeItemBinding, with an AdRewardView next to adContainer under a RelativeLayout
 * root.
 */
public final class VerizonNativeSuperofferwallItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout adContainer;

    @NonNull
    public AdRewardView adRewardView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
