package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * View references for the lottery screen. Beside the content frame it holds a NativeAdBannerView,
 * loading views and a login error text.
 */
public final class ActivityLotteryBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public FrameLayout flLotteryContent;

    @NonNull
    public NativeAdBannerView lotteryAdBanner;

    @NonNull
    public ProgressBar pbLotteryLoading;

    @NonNull
    public RelativeLayout rlLotteryLoading;

    @NonNull
    public RelativeLayout rlLotteryRules;

    @NonNull
    public RelativeLayout rlLotteryTitlebar;

    @NonNull
    public TextView tvLotteryLoginErrorWord;

    @NonNull
    public TextView tvLotteryRules;

    /**
     * The back bar is a nested binding, reached through its own fields.
     */
    @NonNull
    public TopbarNavigationBackBinding btnBack;

    @NonNull
    public TextView titleBarTvTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
