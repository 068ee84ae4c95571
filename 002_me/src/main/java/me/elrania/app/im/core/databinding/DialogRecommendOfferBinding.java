/*
 * Binds the recommend-offer dialog layout: a PercentRelativeLayout root and fourteen views found
 * inside it, including a call-to-action Button, close and icon images, four container layouts and
 * seven TextViews. Both inflate overloads create the tree and pass its root to bind. bind looks up
 * the fourteen views one by one and either builds the binding or throws, naming the first view it
 * did not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentRelativeLayout;

import me.elrania.app.im.core.R;

public final class DialogRecommendOfferBinding implements ViewBinding {
    /**
     * Typed as the percent-layout library's PercentRelativeLayout, so bind succeeds only on a
     * layout whose root is that class or a subclass.
     */
    @NonNull
    private PercentRelativeLayout rootView;
    /**
     * Declared as a Button, so the view with this id must be a Button or bind fails at assignment.
     */
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public ImageView ivOfferIcon;
    /**
     * llAdBody and llTop are RelativeLayouts while llBottom and llMiddle are LinearLayouts; the
     * declared types must match the layout for bind to succeed.
     */
    @NonNull
    public RelativeLayout llAdBody;
    @NonNull
    public LinearLayout llBottom;
    @NonNull
    public LinearLayout llMiddle;
    @NonNull
    public RelativeLayout llTop;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvLastTipsBottom;
    @NonNull
    public TextView tvMiddleTipsBottom;
    @NonNull
    public TextView tvOfferDesc;
    @NonNull
    public TextView tvOfferName;
    @NonNull
    public TextView tvTipOfferValue;
    @NonNull
    public TextView tvTipYouCanDelete;

    /**
     * Only bind calls this, with every argument already null-checked, so no validation happens
     * here.
     */
    private DialogRecommendOfferBinding(@NonNull PercentRelativeLayout rootView,
            @NonNull Button ivCallToAction, @NonNull ImageView ivClose,
            @NonNull ImageView ivOfferIcon, @NonNull RelativeLayout llAdBody,
            @NonNull LinearLayout llBottom, @NonNull LinearLayout llMiddle,
            @NonNull RelativeLayout llTop, @NonNull TextView tvDialogTitle,
            @NonNull TextView tvLastTipsBottom, @NonNull TextView tvMiddleTipsBottom,
            @NonNull TextView tvOfferDesc, @NonNull TextView tvOfferName,
            @NonNull TextView tvTipOfferValue, @NonNull TextView tvTipYouCanDelete) {
        this.rootView = rootView;
        this.ivCallToAction = ivCallToAction;
        this.ivClose = ivClose;
        this.ivOfferIcon = ivOfferIcon;
        this.llAdBody = llAdBody;
        this.llBottom = llBottom;
        this.llMiddle = llMiddle;
        this.llTop = llTop;
        this.tvDialogTitle = tvDialogTitle;
        this.tvLastTipsBottom = tvLastTipsBottom;
        this.tvMiddleTipsBottom = tvMiddleTipsBottom;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
        this.tvTipOfferValue = tvTipOfferValue;
        this.tvTipYouCanDelete = tvTipYouCanDelete;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent means no parent-specific layout params for the root and no attachment.
     */
    @NonNull
    public static DialogRecommendOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater; parent only contributes layout params at
        // this point.
        View root = inflater.inflate(R.layout.dialog_recommend_offer, parent, false);
        // Adding the root here, before bind, means the binding comes back with its root already in
        // parent; this requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendOfferBinding bind(@NonNull View rootView) {
        // Kept outside the block so that, after a break, it still names the lookup that failed.
        int id;
        // A break from any check jumps straight past the return to the throw; the label shares its
        // name with the String declared after the block, which Java permits because labels have
        // their own namespace.
        missingId: {
            id = R.id.iv_call_to_action;
            // The generic lookup searches the root's children and their subtrees, not the root,
            // and its result is cast to Button on assignment, so a non-Button with this id throws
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

            id = R.id.iv_offer_icon;
            ImageView ivOfferIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivOfferIcon == null) {
                break missingId;
            }

            id = R.id.ll_ad_body;
            RelativeLayout llAdBody = ViewBindings.findChildViewById(rootView, id);
            if (llAdBody == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_middle;
            LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
            if (llMiddle == null) {
                break missingId;
            }

            id = R.id.ll_top;
            RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_last_tips_bottom;
            TextView tvLastTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTipsBottom == null) {
                break missingId;
            }

            id = R.id.tv_middle_tips_bottom;
            TextView tvMiddleTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleTipsBottom == null) {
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

            id = R.id.tv_tip_offer_value;
            TextView tvTipOfferValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTipOfferValue == null) {
                break missingId;
            }

            id = R.id.tv_tip_you_can_delete;
            TextView tvTipYouCanDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvTipYouCanDelete == null) {
                break missingId;
            }

            // All fourteen views were found; the final cast throws ClassCastException if the root
            // is not a PercentRelativeLayout.
            return new DialogRecommendOfferBinding((PercentRelativeLayout) rootView, ivCallToAction,
                    ivClose, ivOfferIcon, llAdBody, llBottom, llMiddle, llTop, tvDialogTitle,
                    tvLastTipsBottom, tvMiddleTipsBottom, tvOfferDesc, tvOfferName, tvTipOfferValue,
                    tvTipYouCanDelete);
        }
        // The checking order is fixed, so with iv_call_to_action through ll_middle present and
        // ll_top absent, id is R.id.ll_top and the seven views after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, for example package:id/ll_top, rather than the
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
