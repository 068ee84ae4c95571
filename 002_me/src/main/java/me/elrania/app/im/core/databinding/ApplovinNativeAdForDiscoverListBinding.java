/*
 * Gives typed access to eight views of the applovin_native_ad_for_discover_list layout, whose root
 * is a LinearLayout. The views are three TextViews, a Button, an ImageView, a RelativeLayout and
 * two LinearLayouts. inflate builds the tree and passes it to bind. bind looks up each ID in order
 * and either builds the binding or throws, naming the first ID not found. The binding only holds
 * references and fills in no content.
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

import me.elrania.app.im.core.R;

public final class ApplovinNativeAdForDiscoverListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Bound from advertiser_textView, the only ID looked up here that contains a capital letter.
     */
    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ctaButton;

    @NonNull
    public RelativeLayout headLayout;

    @NonNull
    public ImageView iconImageView;

    /**
     * mediaViewContainer and nativeAdContainer are both LinearLayouts, found under separate IDs.
     */
    @NonNull
    public LinearLayout mediaViewContainer;

    @NonNull
    public LinearLayout nativeAdContainer;

    @NonNull
    public TextView titleTextView;

    /**
     * Parameters are positional, and some share a type, such as the three TextViews. The call in
     * bind must keep them in this order.
     */
    private ApplovinNativeAdForDiscoverListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView,
            @NonNull Button ctaButton, @NonNull RelativeLayout headLayout,
            @NonNull ImageView iconImageView, @NonNull LinearLayout mediaViewContainer,
            @NonNull LinearLayout nativeAdContainer, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.advertiserTextView = advertiserTextView;
        this.bodyTextView = bodyTextView;
        this.ctaButton = ctaButton;
        this.headLayout = headLayout;
        this.iconImageView = iconImageView;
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
     * Inflates with no parent and leaves the root detached.
     */
    @NonNull
    public static ApplovinNativeAdForDiscoverListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. addView does it when attachToParent is true, and that requires
     * a non-null parent.
     */
    @NonNull
    public static ApplovinNativeAdForDiscoverListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.applovin_native_ad_for_discover_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinNativeAdForDiscoverListBinding bind(@NonNull View rootView) {
        int id;
        // The eight IDs are tried in the order below, and the first null ends the block with id
        // set to that ID. If cta_button and title_text_view are both absent, cta_button, the third
        // check, is reported.
        missingId: {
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

            id = R.id.cta_button;
            Button ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.head_layout;
            RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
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

            // The cast needs the root to be a LinearLayout.
            return new ApplovinNativeAdForDiscoverListBinding((LinearLayout) rootView,
                    advertiserTextView, bodyTextView, ctaButton, headLayout, iconImageView,
                    mediaViewContainer, nativeAdContainer, titleTextView);
        }
        // Turns the failing ID into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
