/*
 * Holds ten child views of the applovin_native_ad_for_superofferwall layout as typed fields, under
 * a LinearLayout root, including a custom AdRewardView. inflate builds the tree and passes it to
 * bind. bind looks up the ten IDs one by one and stops at the first it cannot find, throwing with
 * its name; otherwise it hands all ten to the private constructor. Nothing here sets text, images
 * or listeners.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.uihelper.AdRewardView;
import me.elrania.app.im.core.R;

public final class ApplovinNativeAdForSuperofferwallBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public LinearLayout adItem;

    /**
     * Declared as AdRewardView, so the view under ad_reward_view must be that class or a subclass.
     */
    @NonNull
    public AdRewardView adRewardView;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    /**
     * Bound from iv_call_to_action as a Button. The assignment in bind fails if the view under
     * that ID is not a Button.
     */
    @NonNull
    public Button ivCallToAction;

    @NonNull
    public LinearLayout mediaViewContainer;

    @NonNull
    public LinearLayout nativeAdContainer;

    @NonNull
    public TextView titleTextView;

    /**
     * Four LinearLayout parameters and four TextView parameters are positional, so their order in
     * bind's call is what routes each view to the right field.
     */
    private ApplovinNativeAdForSuperofferwallBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adInfoView, @NonNull LinearLayout adItem,
            @NonNull AdRewardView adRewardView, @NonNull TextView adTag,
            @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView,
            @NonNull Button ivCallToAction, @NonNull LinearLayout mediaViewContainer,
            @NonNull LinearLayout nativeAdContainer, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.adInfoView = adInfoView;
        this.adItem = adItem;
        this.adRewardView = adRewardView;
        this.adTag = adTag;
        this.advertiserTextView = advertiserTextView;
        this.bodyTextView = bodyTextView;
        this.ivCallToAction = ivCallToAction;
        this.mediaViewContainer = mediaViewContainer;
        this.nativeAdContainer = nativeAdContainer;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching.
     */
    @NonNull
    public static ApplovinNativeAdForSuperofferwallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView attaches afterwards if requested, so
     * bind receives the layout root. A null parent with a true flag throws NullPointerException.
     */
    @NonNull
    public static ApplovinNativeAdForSuperofferwallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.applovin_native_ad_for_superofferwall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinNativeAdForSuperofferwallBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out here. With ad_tag (fourth) and native_ad_container (ninth)
        // both absent, only the first three lookups succeed and the message names ad_tag.
        missingId: {
            id = R.id.ad_info_view;
            LinearLayout adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            id = R.id.ad_item;
            LinearLayout adItem = ViewBindings.findChildViewById(rootView, id);
            if (adItem == null) {
                break missingId;
            }

            id = R.id.ad_reward_view;
            AdRewardView adRewardView = ViewBindings.findChildViewById(rootView, id);
            if (adRewardView == null) {
                break missingId;
            }

            id = R.id.ad_tag;
            TextView adTag = ViewBindings.findChildViewById(rootView, id);
            if (adTag == null) {
                break missingId;
            }

            id = R.id.advertiser_textView;
            TextView advertiserTextView = ViewBindings.findChildViewById(rootView, id);
            if (advertiserTextView == null) {
                break missingId;
            }

            id = R.id.body_text_view;
            TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
            if (bodyTextView == null) {
                break missingId;
            }

            id = R.id.iv_call_to_action;
            Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (ivCallToAction == null) {
                break missingId;
            }

            id = R.id.media_view_container;
            LinearLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaViewContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            LinearLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only once all ten lookups succeeded. The root must be a LinearLayout for the
            // cast.
            return new ApplovinNativeAdForSuperofferwallBinding((LinearLayout) rootView, adInfoView,
                    adItem, adRewardView, adTag, advertiserTextView, bodyTextView, ivCallToAction,
                    mediaViewContainer, nativeAdContainer, titleTextView);
        }
        // getResourceName supplies the readable name for the failing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
