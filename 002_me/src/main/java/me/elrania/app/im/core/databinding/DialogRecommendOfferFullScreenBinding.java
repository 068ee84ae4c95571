/*
 * Binds the full-screen recommend-offer layout: a PercentLinearLayout root and ten views under it,
 * namely a call-to-action Button, three ImageViews and six TextViews. Either inflate overload
 * builds the tree and hands its root to bind, which can also be used on a tree inflated elsewhere.
 * It finds the ten views in a fixed order and builds the binding only if none is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

public final class DialogRecommendOfferFullScreenBinding implements ViewBinding {
    /**
     * The root is the percent-layout library's PercentLinearLayout; bind casts to it last, so a
     * root of another type throws ClassCastException only after all ten views were found.
     */
    @NonNull
    private PercentLinearLayout rootView;
    /**
     * A Button, so the layout view with this id must be a Button or one of its subclasses.
     */
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public ImageView ivCreditDownload;
    @NonNull
    public ImageView ivOfferIcon;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvMiddleTipsBottom;
    @NonNull
    public TextView tvMiddleTipsTop;
    @NonNull
    public TextView tvOfferDesc;
    @NonNull
    public TextView tvOfferName;
    @NonNull
    public TextView tvTakeLessTime;

    /**
     * Used only by bind, with arguments it has already checked against null.
     */
    private DialogRecommendOfferFullScreenBinding(@NonNull PercentLinearLayout rootView,
            @NonNull Button ivCallToAction, @NonNull ImageView ivClose,
            @NonNull ImageView ivCreditDownload, @NonNull ImageView ivOfferIcon,
            @NonNull TextView tvDialogTitle, @NonNull TextView tvMiddleTipsBottom,
            @NonNull TextView tvMiddleTipsTop, @NonNull TextView tvOfferDesc,
            @NonNull TextView tvOfferName, @NonNull TextView tvTakeLessTime) {
        this.rootView = rootView;
        this.ivCallToAction = ivCallToAction;
        this.ivClose = ivClose;
        this.ivCreditDownload = ivCreditDownload;
        this.ivOfferIcon = ivOfferIcon;
        this.tvDialogTitle = tvDialogTitle;
        this.tvMiddleTipsBottom = tvMiddleTipsBottom;
        this.tvMiddleTipsTop = tvMiddleTipsTop;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
        this.tvTakeLessTime = tvTakeLessTime;
    }

    @Override
    @NonNull
    public PercentLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent: the root receives no container layout params and is not attached.
     */
    @NonNull
    public static DialogRecommendOfferFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendOfferFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here; attaching, if requested, happens in the next
        // step and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_recommend_offer_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendOfferFullScreenBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a failed one, it still identifies the missing
        // view.
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw; the String
        // local named missingId after it does not clash with the label, because Java keeps labels
        // separate from variables.
        missingId: {
            id = R.id.iv_call_to_action;
            // The generic lookup searches below the root only and converts its result to the
            // declared type on assignment, so a wrongly typed view with this id throws
            // ClassCastException.
            Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_credit_download;
            ImageView ivCreditDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivCreditDownload == null) {
                break missingId;
            }

            id = R.id.iv_offer_icon;
            ImageView ivOfferIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivOfferIcon == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_middle_tips_bottom;
            TextView tvMiddleTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleTipsBottom == null) {
                break missingId;
            }

            id = R.id.tv_middle_tips_top;
            TextView tvMiddleTipsTop = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleTipsTop == null) {
                break missingId;
            }

            id = R.id.tv_offer_desc;
            TextView tvOfferDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferDesc == null) {
                break missingId;
            }

            id = R.id.tv_offer_name;
            TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferName == null) {
                break missingId;
            }

            id = R.id.tv_take_less_time;
            TextView tvTakeLessTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTakeLessTime == null) {
                break missingId;
            }

            return new DialogRecommendOfferFullScreenBinding((PercentLinearLayout) rootView,
                    ivCallToAction, ivClose, ivCreditDownload, ivOfferIcon, tvDialogTitle,
                    tvMiddleTipsBottom, tvMiddleTipsTop, tvOfferDesc, tvOfferName, tvTakeLessTime);
        }
        // With iv_call_to_action through tv_middle_tips_bottom found and tv_middle_tips_top
        // missing, id is R.id.tv_middle_tips_top and the last three views are not searched;
        // getResourceName gives its package:id/ name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
