/*
 * Binds the fb_native_ad_for_lucky_box layout, also rooted in a NativeAdLayout, and exposes eleven
 * required children. Among them are a tvSocial text view and an rlAdTag container that the
 * free-send-down ad binding does not have. Inflation, lookup and failure follow one path: inflate
 * creates the tree, and bind searches for each child by ID in the listed order. bind then either
 * builds the binding or throws naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import me.elrania.app.im.core.R;

public final class FbNativeAdForLuckyBoxBinding implements ViewBinding {
    /**
     * Same object that was passed to bind; callers get it back through getRoot.
     */
    @NonNull
    private NativeAdLayout rootView;

    /**
     * Nested NativeAdLayout, looked up first in bind, so a layout without it fails before any
     * other child is searched.
     */
    @NonNull
    public NativeAdLayout nativeAdContainer;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public Button ivCallToAction;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvSocial;

    @NonNull
    public TextView tvContent;

    @NonNull
    public MediaView ivIcon;

    @NonNull
    public RelativeLayout layoutAdChoice;

    /**
     * rlAdTag and adTag are separate required lookups; missing either one fails bind.
     */
    @NonNull
    public RelativeLayout rlAdTag;

    @NonNull
    public TextView adTag;

    @NonNull
    public MediaView mvContent;

    /**
     * Only bind calls this, once all eleven lookups have returned non-null views.
     */
    private FbNativeAdForLuckyBoxBinding(@NonNull NativeAdLayout rootView,
            @NonNull NativeAdLayout nativeAdContainer, @NonNull TextView nativeAdSponsoredLabel,
            @NonNull Button ivCallToAction, @NonNull TextView tvTitle, @NonNull TextView tvSocial,
            @NonNull TextView tvContent, @NonNull MediaView ivIcon,
            @NonNull RelativeLayout layoutAdChoice, @NonNull RelativeLayout rlAdTag,
            @NonNull TextView adTag, @NonNull MediaView mvContent) {
        this.rootView = rootView;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
        this.ivCallToAction = ivCallToAction;
        this.tvTitle = tvTitle;
        this.tvSocial = tvSocial;
        this.tvContent = tvContent;
        this.ivIcon = ivIcon;
        this.layoutAdChoice = layoutAdChoice;
        this.rlAdTag = rlAdTag;
        this.adTag = adTag;
        this.mvContent = mvContent;
    }

    @Override
    @NonNull
    public NativeAdLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FbNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it supplies layout parameters during inflation. The view is added to
     * it only when attachToParent is true, and a null parent with attachToParent true fails at
     * addView.
     */
    @NonNull
    public static FbNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fb_native_ad_for_lucky_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FbNativeAdForLuckyBoxBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break from any check jumps straight to the throw after the block.
        missingId: {
            // The same R.id constants, such as tv_title and iv_icon, are also used by other
            // bindings in this package. The lookup only searches the tree passed in, so views in
            // other layouts never match.
            id = R.id.native_ad_container;
            NativeAdLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_sponsored_label;
            TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdSponsoredLabel == null) {
                break missingId;
            }

            id = R.id.iv_call_to_action;
            Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_social;
            TextView tvSocial = ViewBindings.findChildViewById(rootView, id);
            if (tvSocial == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            MediaView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_ad_choice;
            RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdChoice == null) {
                break missingId;
            }

            id = R.id.rl_ad_tag;
            RelativeLayout rlAdTag = ViewBindings.findChildViewById(rootView, id);
            if (rlAdTag == null) {
                break missingId;
            }

            id = R.id.ad_tag;
            TextView adTag = ViewBindings.findChildViewById(rootView, id);
            if (adTag == null) {
                break missingId;
            }

            id = R.id.mv_content;
            MediaView mvContent = ViewBindings.findChildViewById(rootView, id);
            if (mvContent == null) {
                break missingId;
            }

            // Argument order must match the private constructor's parameter order. Swapping two
            // arguments of the same type, such as tvTitle and tvSocial, would still compile but
            // would bind the wrong views.
            return new FbNativeAdForLuckyBoxBinding((NativeAdLayout) rootView, nativeAdContainer,
                    nativeAdSponsoredLabel, ivCallToAction, tvTitle, tvSocial, tvContent, ivIcon,
                    layoutAdChoice, rlAdTag, adTag, mvContent);
        }
        // getResourceName turns the stored int into a readable name for the error message; it runs
        // only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
