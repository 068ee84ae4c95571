/*
 * Binds the out-of-balance dialog layout, a FrameLayout root holding three ImageViews, five
 * RelativeLayouts and four TextViews, to twelve public fields. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves the twelve children in id order and throws,
 * naming the first absent id, before any object exists. The constructor and the return in bind
 * list the views in that same order, so a new view must be added consistently to the fields, the
 * constructor and the lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

    /**
     * rlAdView and rlAdViewContainer are found independently, so one being nested in the other is
     * neither required nor checked.
     */
    @NonNull
    public RelativeLayout rlAdView;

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

    /**
     * Five RelativeLayout and four TextView parameters sit side by side, so a misordered argument
     * list compiles and binds the wrong views to the fields.
     */
    private VideoOfferOutOfBalanceDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imvCredits, @NonNull ImageView ivClose, @NonNull ImageView ivFree,
            @NonNull RelativeLayout rlAdCreditView, @NonNull RelativeLayout rlAdView,
            @NonNull RelativeLayout rlAdViewContainer, @NonNull RelativeLayout rlClose,
            @NonNull RelativeLayout rlTitle, @NonNull TextView tvDes, @NonNull TextView tvInstall,
            @NonNull TextView tvOfferValue, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imvCredits = imvCredits;
        this.ivClose = ivClose;
        this.ivFree = ivFree;
        this.rlAdCreditView = rlAdCreditView;
        this.rlAdView = rlAdView;
        this.rlAdViewContainer = rlAdViewContainer;
        this.rlClose = rlClose;
        this.rlTitle = rlTitle;
        this.tvDes = tvDes;
        this.tvInstall = tvInstall;
        this.tvOfferValue = tvOfferValue;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoOfferOutOfBalanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout width and height attributes produce no layout
        // params until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOfferOutOfBalanceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.video_offer_out_of_balance_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException before bind is
            // reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoOfferOutOfBalanceDialogBinding bind(@NonNull View rootView) {
        int id;
        // If iv_free and tv_title are both missing, the break happens at iv_free, the third
        // lookup, and the message names iv_free.
        missingId: {
            id = R.id.imv_credits;
            ImageView imvCredits = ViewBindings.findChildViewById(rootView, id);
            if (imvCredits == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_free;
            ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
            if (ivFree == null) {
                break missingId;
            }

            id = R.id.rl_ad_credit_view;
            RelativeLayout rlAdCreditView = ViewBindings.findChildViewById(rootView, id);
            if (rlAdCreditView == null) {
                break missingId;
            }

            // rl_ad_view is looked up before rl_ad_view_container, so a layout missing both
            // reports rl_ad_view.
            id = R.id.rl_ad_view;
            RelativeLayout rlAdView = ViewBindings.findChildViewById(rootView, id);
            if (rlAdView == null) {
                break missingId;
            }

            id = R.id.rl_ad_view_container;
            RelativeLayout rlAdViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlAdViewContainer == null) {
                break missingId;
            }

            id = R.id.rl_close;
            RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
            if (rlClose == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_install;
            TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            id = R.id.tv_offer_value;
            TextView tvOfferValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The FrameLayout cast on the root runs only after all twelve children are found.
            return new VideoOfferOutOfBalanceDialogBinding((FrameLayout) rootView, imvCredits,
                    ivClose, ivFree, rlAdCreditView, rlAdView, rlAdViewContainer, rlClose, rlTitle,
                    tvDes, tvInstall, tvOfferValue, tvTitle);
        }
        // The thrown message carries the full package:id/name of the first missing child;
        // getResourceName throws Resources.NotFoundException instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
