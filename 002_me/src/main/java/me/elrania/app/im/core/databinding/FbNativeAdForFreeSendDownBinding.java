/*
 * Binds the fb_native_ad_for_free_send_down layout, whose root is a com.facebook.ads
 * NativeAdLayout, to eleven typed child references. Callers reach it through one of the two
 * inflate methods, which both end in bind, or call bind directly on a tree they inflated
 * themselves. bind looks up every child in a fixed order. It either hands all of them to the
 * private constructor or throws for the first ID it cannot find, so an instance never exists with
 * a view missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import me.elrania.app.im.core.R;

public final class FbNativeAdForFreeSendDownBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot. It is the same view object that was passed
     * to bind, after the cast to NativeAdLayout.
     */
    @NonNull
    private NativeAdLayout rootView;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public MediaView ivIcon;

    @NonNull
    public MediaView mvContent;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvContent;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public Button ivCallToAction;

    @NonNull
    public FrameLayout flRemove;

    /**
     * A second NativeAdLayout, found beneath the root by its own ID. The lookups only search below
     * the root, so this is a different object from rootView even though both have the same type.
     */
    @NonNull
    public NativeAdLayout nativeAdContainer;

    @NonNull
    public RelativeLayout layoutAdChoice;

    private FbNativeAdForFreeSendDownBinding(@NonNull NativeAdLayout rootView,
            @NonNull TextView nativeAdSponsoredLabel, @NonNull MediaView ivIcon,
            @NonNull MediaView mvContent, @NonNull TextView adTag, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull LinearLayout adInfoView,
            @NonNull Button ivCallToAction, @NonNull FrameLayout flRemove,
            @NonNull NativeAdLayout nativeAdContainer, @NonNull RelativeLayout layoutAdChoice) {
        this.rootView = rootView;
        this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
        this.ivIcon = ivIcon;
        this.mvContent = mvContent;
        this.adTag = adTag;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.adInfoView = adInfoView;
        this.ivCallToAction = ivCallToAction;
        this.flRemove = flRemove;
        this.nativeAdContainer = nativeAdContainer;
        this.layoutAdChoice = layoutAdChoice;
    }

    @Override
    @NonNull
    public NativeAdLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FbNativeAdForFreeSendDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FbNativeAdForFreeSendDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; parent is passed only so the root receives layout
        // parameters suited to it. Attaching is done separately below so that bind always receives
        // the new root rather than the parent.
        View root = inflater.inflate(R.layout.fb_native_ad_for_free_send_down, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this line throws NullPointerException,
            // after the layout has already been inflated.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FbNativeAdForFreeSendDownBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block, which skips the return and lands
        // on the error code below.
        missingId: {
            // The ID is stored before each search so that, when a lookup fails, id still names the
            // view that was not found.
            id = R.id.native_ad_sponsored_label;
            // The generic lookup infers TextView from the variable. A view with this ID but of
            // another type throws ClassCastException here rather than being reported as missing.
            TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdSponsoredLabel == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            MediaView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.mv_content;
            MediaView mvContent = ViewBindings.findChildViewById(rootView, id);
            if (mvContent == null) {
                break missingId;
            }

            id = R.id.ad_tag;
            TextView adTag = ViewBindings.findChildViewById(rootView, id);
            if (adTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.ad_info_view;
            LinearLayout adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            id = R.id.iv_call_to_action;
            Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.fl_remove;
            FrameLayout flRemove = ViewBindings.findChildViewById(rootView, id);
            if (flRemove == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            NativeAdLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.layout_ad_choice;
            RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdChoice == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a tree whose root is not a
            // NativeAdLayout.
            return new FbNativeAdForFreeSendDownBinding((NativeAdLayout) rootView,
                    nativeAdSponsoredLabel, ivIcon, mvContent, adTag, tvTitle, tvContent,
                    adInfoView, ivCallToAction, flRemove, nativeAdContainer, layoutAdChoice);
        }
        // Example: if ad_info_view is absent but the six views before it exist, id still equals
        // R.id.ad_info_view. The message then reads "Missing required view with ID:
        // <package>:id/ad_info_view", and the four later IDs are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
