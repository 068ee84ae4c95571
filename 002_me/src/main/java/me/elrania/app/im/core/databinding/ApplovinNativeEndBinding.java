/*
 * Exposes seven child views of the applovin_native_end layout plus its RelativeLayout root. Views
 * come either from inflate, which builds the tree from the layout resource, or from a tree passed
 * straight to bind. bind resolves each ID in turn and throws rather than return a binding with any
 * child unresolved.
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

public final class ApplovinNativeEndBinding implements ViewBinding {
    /**
     * Set from bind's cast of its argument and returned unchanged by getRoot.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ctaButton;

    @NonNull
    public ImageView iconImageView;

    @NonNull
    public LinearLayout mediaViewContainer;

    @NonNull
    public TextView titleTextView;

    /**
     * Private. bind calls it after checking all seven lookups, passing the arguments in the same
     * order it resolved them.
     */
    private ApplovinNativeEndBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTag,
            @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView,
            @NonNull Button ctaButton, @NonNull ImageView iconImageView,
            @NonNull LinearLayout mediaViewContainer, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.adTag = adTag;
        this.advertiserTextView = advertiserTextView;
        this.bodyTextView = bodyTextView;
        this.ctaButton = ctaButton;
        this.iconImageView = iconImageView;
        this.mediaViewContainer = mediaViewContainer;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching.
     */
    @NonNull
    public static ApplovinNativeEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false regardless of attachToParent. addView attaches afterwards, which
     * needs a non-null parent.
     */
    @NonNull
    public static ApplovinNativeEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.applovin_native_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinNativeEndBinding bind(@NonNull View rootView) {
        int id;
        // The order is ad_tag, advertiser_textView, body_text_view, cta_button, icon_image_view,
        // media_view_container, title_text_view. With the last two both absent, the block exits at
        // media_view_container.
        missingId: {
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

            id = R.id.cta_button;
            Button ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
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

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a RelativeLayout.
            return new ApplovinNativeEndBinding((RelativeLayout) rootView, adTag,
                    advertiserTextView, bodyTextView, ctaButton, iconImageView, mediaViewContainer,
                    titleTextView);
        }
        // id names the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
