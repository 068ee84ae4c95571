/*
 * Binds an ad layout with an InterceptLinearLayout root to six child views: a LinearLayout, a
 * TextView with the iv_call_to_action id, two ImageViews and two TextViews. It reads the same six
 * ids with the same types as the FreeMsg ad binding above but has no ad_container field, and it
 * inflates its own layout. bind resolves the children in order and builds the object, or throws a
 * NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;

public final class VerizonNativeAdForLuckyBoxBinding implements ViewBinding {
    @NonNull
    private InterceptLinearLayout rootView;

    @NonNull
    public LinearLayout adStarburst;

    @NonNull
    public TextView ivCallToAction;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public ImageView mvContent;

    @NonNull
    public TextView tvContent;

    @NonNull
    public TextView tvTitle;

    /**
     * Four of the six parameters share a type in pairs, ImageView twice and TextView three times,
     * so the argument order in bind must match this list exactly.
     */
    private VerizonNativeAdForLuckyBoxBinding(@NonNull InterceptLinearLayout rootView,
            @NonNull LinearLayout adStarburst, @NonNull TextView ivCallToAction,
            @NonNull ImageView ivIcon, @NonNull ImageView mvContent, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.adStarburst = adStarburst;
        this.ivCallToAction = ivCallToAction;
        this.ivIcon = ivIcon;
        this.mvContent = mvContent;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public InterceptLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerizonNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerizonNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the addView below is the only place the root joins the parent.
        View root = inflater.inflate(R.layout.verizon_native_ad_for_lucky_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerizonNativeAdForLuckyBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first lookup; if the root is not a ViewGroup, findChildViewById returns null and
            // the method fails here, reporting ad_starburst.
            id = R.id.ad_starburst;
            LinearLayout adStarburst = ViewBindings.findChildViewById(rootView, id);
            if (adStarburst == null) {
                break missingId;
            }

            id = R.id.iv_call_to_action;
            TextView ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // mv_content is read as an ImageView; a view of another type with this id throws
            // ClassCastException at this assignment.
            id = R.id.mv_content;
            ImageView mvContent = ViewBindings.findChildViewById(rootView, id);
            if (mvContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast to InterceptLinearLayout runs only after all six children are found.
            return new VerizonNativeAdForLuckyBoxBinding((InterceptLinearLayout) rootView,
                    adStarburst, ivCallToAction, ivIcon, mvContent, tvContent, tvTitle);
        }
        // Reached only via a break, with id holding the first of the six ids whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
