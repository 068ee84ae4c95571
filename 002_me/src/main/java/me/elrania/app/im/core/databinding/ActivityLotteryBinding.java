/*
 * Binds the activity_lottery layout to typed fields, among them a NativeAdBannerView, a loading
 * ProgressBar with its container, rule and error TextViews, and a TopbarNavigationBackBinding
 * wrapping the include under btn_back. inflate inflates the layout and calls bind, which looks up
 * ten ids in a fixed order and constructs the object only when all are present. A missing id leads
 * to a NullPointerException naming the first one not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class ActivityLotteryBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * FrameLayout under fl_lottery_content. The binding adds nothing to it.
     */
    @NonNull
    public FrameLayout flLotteryContent;

    /**
     * Declared as NativeAdBannerView, so the view under lottery_ad_banner must be of that class,
     * or bind fails with ClassCastException.
     */
    @NonNull
    public NativeAdBannerView lotteryAdBanner;

    /**
     * The ProgressBar and the RelativeLayout rlLotteryLoading are separate required ids. The
     * binding does not tie them together.
     */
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
     * Wrapper built from the view under btn_back, an id that other bindings also use.
     */
    @NonNull
    public TopbarNavigationBackBinding btnBack;

    /**
     * Looked up after btn_back, directly from the root.
     */
    @NonNull
    public TextView titleBarTvTitle;

    /**
     * Private; bind calls it with ten non-null views.
     */
    private ActivityLotteryBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flLotteryContent, @NonNull NativeAdBannerView lotteryAdBanner,
            @NonNull ProgressBar pbLotteryLoading, @NonNull RelativeLayout rlLotteryLoading,
            @NonNull RelativeLayout rlLotteryRules, @NonNull RelativeLayout rlLotteryTitlebar,
            @NonNull TextView tvLotteryLoginErrorWord, @NonNull TextView tvLotteryRules,
            @NonNull TopbarNavigationBackBinding btnBack, @NonNull TextView titleBarTvTitle) {
        this.rootView = rootView;
        this.flLotteryContent = flLotteryContent;
        this.lotteryAdBanner = lotteryAdBanner;
        this.pbLotteryLoading = pbLotteryLoading;
        this.rlLotteryLoading = rlLotteryLoading;
        this.rlLotteryRules = rlLotteryRules;
        this.rlLotteryTitlebar = rlLotteryTitlebar;
        this.tvLotteryLoginErrorWord = tvLotteryLoginErrorWord;
        this.tvLotteryRules = tvLotteryRules;
        this.btnBack = btnBack;
        this.titleBarTvTitle = titleBarTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_lottery and adds it to parent only when asked. A null parent is allowed
     * only when attachToParent is false.
     */
    @NonNull
    public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the ten ids beneath rootView and returns the binding, or throws for the first
     * missing one.
     */
    @NonNull
    public static ActivityLotteryBinding bind(@NonNull View rootView) {
        int id;
        // Example: if rl_lottery_rules and title_bar_tv_title are both missing, four lookups pass,
        // rl_lottery_rules fails, and only id/rl_lottery_rules is reported.
        missingId: {
            id = R.id.fl_lottery_content;
            FrameLayout flLotteryContent = ViewBindings.findChildViewById(rootView, id);
            if (flLotteryContent == null) {
                break missingId;
            }

            id = R.id.lottery_ad_banner;
            NativeAdBannerView lotteryAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (lotteryAdBanner == null) {
                break missingId;
            }

            id = R.id.pb_lottery_loading;
            ProgressBar pbLotteryLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLotteryLoading == null) {
                break missingId;
            }

            id = R.id.rl_lottery_loading;
            RelativeLayout rlLotteryLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryLoading == null) {
                break missingId;
            }

            id = R.id.rl_lottery_rules;
            RelativeLayout rlLotteryRules = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryRules == null) {
                break missingId;
            }

            id = R.id.rl_lottery_titlebar;
            RelativeLayout rlLotteryTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryTitlebar == null) {
                break missingId;
            }

            id = R.id.tv_lottery_login_error_word;
            TextView tvLotteryLoginErrorWord = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryLoginErrorWord == null) {
                break missingId;
            }

            id = R.id.tv_lottery_rules;
            TextView tvLotteryRules = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryRules == null) {
                break missingId;
            }

            id = R.id.btn_back;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            // An exception while wrapping the include stops bind here, before title_bar_tv_title
            // is looked up.
            TopbarNavigationBackBinding binding_btnBack = TopbarNavigationBackBinding.bind(btnBack);

            id = R.id.title_bar_tv_title;
            TextView titleBarTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (titleBarTvTitle == null) {
                break missingId;
            }

            // All ten lookups passed. The root is cast to LinearLayout here.
            return new ActivityLotteryBinding((LinearLayout) rootView, flLotteryContent,
                    lotteryAdBanner, pbLotteryLoading, rlLotteryLoading, rlLotteryRules,
                    rlLotteryTitlebar, tvLotteryLoginErrorWord, tvLotteryRules, binding_btnBack,
                    titleBarTvTitle);
        }
        // Gives the package:id/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
