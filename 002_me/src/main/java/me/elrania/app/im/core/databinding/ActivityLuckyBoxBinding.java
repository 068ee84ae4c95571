package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * View references for the lucky box screen. It has two NativeAdBannerView slots and a ScrollView
 * named for ads.
 */
public final class ActivityLuckyBoxBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvJiangLi;

    @NonNull
    public ImageView ivLuckyBox;

    /**
     * The closed and opened box images are separate views; switching between them is left to the
     * caller.
     */
    @NonNull
    public ImageView ivLuckyBoxOpen;

    @NonNull
    public View viewSoft;

    @NonNull
    public View viewSoft2;

    @NonNull
    public TextView tvLuckyBoxTime;

    @NonNull
    public NativeAdBannerView adBannerView1;

    @NonNull
    public RelativeLayout rlLuckyBox;

    @NonNull
    public RelativeLayout btnGetReward;

    @NonNull
    public TextView usageTitle;

    @NonNull
    public NativeAdBannerView adBannerView2;

    @NonNull
    public ScrollView scrollAdView;

    @NonNull
    public TopbarNavigationBackBinding helpAboutBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
