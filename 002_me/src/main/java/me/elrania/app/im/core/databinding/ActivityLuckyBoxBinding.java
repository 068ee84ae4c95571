/*
 * Binds the activity_lucky_box layout to typed fields: two NativeAdBannerViews, two ImageViews,
 * two plain Views, several TextViews and RelativeLayouts, a ScrollView and a
 * TopbarNavigationBackBinding wrapping the include under help_about_back. inflate inflates the
 * layout and calls bind, which looks up thirteen ids in a fixed order and constructs the object
 * only when all are present. A missing id causes a NullPointerException naming the first one not
 * found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class ActivityLuckyBoxBinding implements ViewBinding {
    /**
     * Root LinearLayout, returned by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvJiangLi;

    /**
     * ivLuckyBox and ivLuckyBoxOpen are separate required ImageViews. The binding does not switch
     * between them.
     */
    @NonNull
    public ImageView ivLuckyBox;

    @NonNull
    public ImageView ivLuckyBoxOpen;

    /**
     * viewSoft and viewSoft2 are declared as plain View, so any view class under those ids is
     * accepted.
     */
    @NonNull
    public View viewSoft;

    @NonNull
    public View viewSoft2;

    @NonNull
    public TextView tvLuckyBoxTime;

    /**
     * Declared as NativeAdBannerView, as is adBannerView2, so the views under ad_banner_view1 and
     * ad_banner_view2 must be of that class, or bind fails with ClassCastException.
     */
    @NonNull
    public NativeAdBannerView adBannerView1;

    @NonNull
    public RelativeLayout rlLuckyBox;

    /**
     * A RelativeLayout under btn_get_reward. The binding sets no click handler on it.
     */
    @NonNull
    public RelativeLayout btnGetReward;

    @NonNull
    public TextView usageTitle;

    @NonNull
    public NativeAdBannerView adBannerView2;

    /**
     * ScrollView under scroll_ad_view, looked up just before the include.
     */
    @NonNull
    public ScrollView scrollAdView;

    /**
     * Wrapper for the included help_about_back subtree, created last in bind.
     */
    @NonNull
    public TopbarNavigationBackBinding helpAboutBack;

    /**
     * Private; bind calls it with thirteen views already checked for null.
     */
    private ActivityLuckyBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvJiangLi,
            @NonNull ImageView ivLuckyBox, @NonNull ImageView ivLuckyBoxOpen,
            @NonNull View viewSoft, @NonNull View viewSoft2, @NonNull TextView tvLuckyBoxTime,
            @NonNull NativeAdBannerView adBannerView1, @NonNull RelativeLayout rlLuckyBox,
            @NonNull RelativeLayout btnGetReward, @NonNull TextView usageTitle,
            @NonNull NativeAdBannerView adBannerView2, @NonNull ScrollView scrollAdView,
            @NonNull TopbarNavigationBackBinding helpAboutBack) {
        this.rootView = rootView;
        this.tvJiangLi = tvJiangLi;
        this.ivLuckyBox = ivLuckyBox;
        this.ivLuckyBoxOpen = ivLuckyBoxOpen;
        this.viewSoft = viewSoft;
        this.viewSoft2 = viewSoft2;
        this.tvLuckyBoxTime = tvLuckyBoxTime;
        this.adBannerView1 = adBannerView1;
        this.rlLuckyBox = rlLuckyBox;
        this.btnGetReward = btnGetReward;
        this.usageTitle = usageTitle;
        this.adBannerView2 = adBannerView2;
        this.scrollAdView = scrollAdView;
        this.helpAboutBack = helpAboutBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLuckyBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_lucky_box and attaches it when asked. A null parent is valid only when
     * attachToParent is false.
     */
    @NonNull
    public static ActivityLuckyBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lucky_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the thirteen ids under rootView and returns the binding, or throws for the first
     * missing id.
     */
    @NonNull
    public static ActivityLuckyBoxBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides the reported id. Example: if view_soft2 and usage_title are
        // both missing, four lookups pass, view_soft2 fails, and only id/view_soft2 appears in the
        // message.
        missingId: {
            id = R.id.tv_jiang_li;
            TextView tvJiangLi = ViewBindings.findChildViewById(rootView, id);
            if (tvJiangLi == null) {
                break missingId;
            }

            id = R.id.iv_lucky_box;
            ImageView ivLuckyBox = ViewBindings.findChildViewById(rootView, id);
            if (ivLuckyBox == null) {
                break missingId;
            }

            id = R.id.iv_lucky_box_open;
            ImageView ivLuckyBoxOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivLuckyBoxOpen == null) {
                break missingId;
            }

            id = R.id.view_soft;
            // The generic lookup returns the match typed as View, so no ClassCastException can
            // arise for this field or for viewSoft2.
            View viewSoft = ViewBindings.findChildViewById(rootView, id);
            if (viewSoft == null) {
                break missingId;
            }

            id = R.id.view_soft2;
            View viewSoft2 = ViewBindings.findChildViewById(rootView, id);
            if (viewSoft2 == null) {
                break missingId;
            }

            id = R.id.tv_lucky_box_time;
            TextView tvLuckyBoxTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLuckyBoxTime == null) {
                break missingId;
            }

            id = R.id.ad_banner_view1;
            NativeAdBannerView adBannerView1 = ViewBindings.findChildViewById(rootView, id);
            if (adBannerView1 == null) {
                break missingId;
            }

            id = R.id.rl_lucky_box;
            RelativeLayout rlLuckyBox = ViewBindings.findChildViewById(rootView, id);
            if (rlLuckyBox == null) {
                break missingId;
            }

            id = R.id.btn_get_reward;
            RelativeLayout btnGetReward = ViewBindings.findChildViewById(rootView, id);
            if (btnGetReward == null) {
                break missingId;
            }

            id = R.id.usage_title;
            TextView usageTitle = ViewBindings.findChildViewById(rootView, id);
            if (usageTitle == null) {
                break missingId;
            }

            id = R.id.ad_banner_view2;
            NativeAdBannerView adBannerView2 = ViewBindings.findChildViewById(rootView, id);
            if (adBannerView2 == null) {
                break missingId;
            }

            id = R.id.scroll_ad_view;
            ScrollView scrollAdView = ViewBindings.findChildViewById(rootView, id);
            if (scrollAdView == null) {
                break missingId;
            }

            id = R.id.help_about_back;
            View helpAboutBack = ViewBindings.findChildViewById(rootView, id);
            if (helpAboutBack == null) {
                break missingId;
            }
            // An exception from the wrapper propagates from here, after the other twelve views
            // were found.
            TopbarNavigationBackBinding binding_helpAboutBack = TopbarNavigationBackBinding.bind(helpAboutBack);

            // All thirteen lookups passed. The root is cast to LinearLayout here.
            return new ActivityLuckyBoxBinding((LinearLayout) rootView, tvJiangLi, ivLuckyBox,
                    ivLuckyBoxOpen, viewSoft, viewSoft2, tvLuckyBoxTime, adBannerView1, rlLuckyBox,
                    btnGetReward, usageTitle, adBannerView2, scrollAdView, binding_helpAboutBack);
        }
        // Builds the package:id/entry name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
