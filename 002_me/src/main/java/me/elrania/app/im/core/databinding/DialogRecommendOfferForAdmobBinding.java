/*
 * Binds the fuller recommend-offer dialog variant built around a Google Mobile Ads NativeAdView: a
 * PercentRelativeLayout root and eighteen views found within it, among them a MediaView, an ad tag
 * TextView, a call-to-action Button, three images, three RelativeLayouts, two LinearLayouts and
 * offer texts. The inflate overloads build the tree and pass its root to bind. bind searches for
 * the eighteen views in a fixed order and throws on the first one it cannot find, so a returned
 * binding always has every field set.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import me.elrania.app.im.core.R;

public final class DialogRecommendOfferForAdmobBinding implements ViewBinding {
    /**
     * Must be a PercentRelativeLayout, the percent-layout library type, for the cast at the end of
     * bind to pass.
     */
    @NonNull
    private PercentRelativeLayout rootView;
    @NonNull
    public TextView adTag;
    /**
     * Sought among descendants like every other view here, so the layout must contain a
     * NativeAdView with this id below the root.
     */
    @NonNull
    public NativeAdView admobAdView;
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    /**
     * ivContent and mvContent are both required, so removing either the ImageView or the MediaView
     * from the layout makes bind throw.
     */
    @NonNull
    public ImageView ivContent;
    @NonNull
    public ImageView ivOfferIcon;
    @NonNull
    public RelativeLayout llAdBody;
    @NonNull
    public LinearLayout llBottom;
    @NonNull
    public LinearLayout llMiddle;
    @NonNull
    public RelativeLayout llTop;
    /**
     * A MediaView from the ads library; the declared type is enforced by the cast at assignment in
     * bind.
     */
    @NonNull
    public MediaView mvContent;
    @NonNull
    public RelativeLayout rlImg;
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

    /**
     * bind is the only caller and has null-checked all nineteen arguments before calling.
     */
    private DialogRecommendOfferForAdmobBinding(@NonNull PercentRelativeLayout rootView,
            @NonNull TextView adTag, @NonNull NativeAdView admobAdView,
            @NonNull Button ivCallToAction, @NonNull ImageView ivClose,
            @NonNull ImageView ivContent, @NonNull ImageView ivOfferIcon,
            @NonNull RelativeLayout llAdBody, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llMiddle, @NonNull RelativeLayout llTop,
            @NonNull MediaView mvContent, @NonNull RelativeLayout rlImg,
            @NonNull TextView tvDialogTitle, @NonNull TextView tvLastTipsBottom,
            @NonNull TextView tvMiddleTipsBottom, @NonNull TextView tvOfferDesc,
            @NonNull TextView tvOfferName, @NonNull TextView tvTipOfferValue) {
        this.rootView = rootView;
        this.adTag = adTag;
        this.admobAdView = admobAdView;
        this.ivCallToAction = ivCallToAction;
        this.ivClose = ivClose;
        this.ivContent = ivContent;
        this.ivOfferIcon = ivOfferIcon;
        this.llAdBody = llAdBody;
        this.llBottom = llBottom;
        this.llMiddle = llMiddle;
        this.llTop = llTop;
        this.mvContent = mvContent;
        this.rlImg = rlImg;
        this.tvDialogTitle = tvDialogTitle;
        this.tvLastTipsBottom = tvLastTipsBottom;
        this.tvMiddleTipsBottom = tvMiddleTipsBottom;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
        this.tvTipOfferValue = tvTipOfferValue;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so no layout params come from a container and nothing is
     * attached.
     */
    @NonNull
    public static DialogRecommendOfferForAdmobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendOfferForAdmobBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so the inflater itself never attaches the root.
        View root = inflater.inflate(R.layout.dialog_recommend_offer_for_admob, parent, false);
        // Attachment is done by hand before bind; with attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendOfferForAdmobBinding bind(@NonNull View rootView) {
        // Declared before the block so its last value survives a break out of it.
        int id;
        // Each of the eighteen checks breaks out of this block on a null result, skipping the
        // return; the label and the String named missingId below live in separate Java namespaces,
        // so they do not clash.
        missingId: {
            id = R.id.ad_tag;
            // findChildViewById scans the root's children and their subtrees, never the root, and
            // returns the first match in child order; the generic result is cast to TextView on
            // assignment.
            TextView adTag = ViewBindings.findChildViewById(rootView, id);
            if (adTag == null) {
                break missingId;
            }

            id = R.id.admob_ad_view;
            // A view with this id that is not a NativeAdView fails here with ClassCastException,
            // not with the missing-view message.
            NativeAdView admobAdView = ViewBindings.findChildViewById(rootView, id);
            if (admobAdView == null) {
                break missingId;
            }

            id = R.id.iv_call_to_action;
            Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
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

            id = R.id.mv_content;
            MediaView mvContent = ViewBindings.findChildViewById(rootView, id);
            if (mvContent == null) {
                break missingId;
            }

            id = R.id.rl_img;
            RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
            if (rlImg == null) {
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

            // Reached only after all eighteen lookups succeed; the root cast then throws
            // ClassCastException if the layout root is of another type.
            return new DialogRecommendOfferForAdmobBinding((PercentRelativeLayout) rootView, adTag,
                    admobAdView, ivCallToAction, ivClose, ivContent, ivOfferIcon, llAdBody,
                    llBottom, llMiddle, llTop, mvContent, rlImg, tvDialogTitle, tvLastTipsBottom,
                    tvMiddleTipsBottom, tvOfferDesc, tvOfferName, tvTipOfferValue);
        }
        // id names the first absent view; for example, with the first eleven present and rl_img
        // missing, the message ends with package:id/rl_img and the six views after it are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
