/*
 * Holds the four child views of a video offer item layout: a LinearLayout found by ad_info_view,
 * an ImageView by iv_offer_icon and two TextViews by tv_offer_desc and tv_offer_name, all under a
 * RelativeLayout root. An instance can only be created through bind, which either finds all four
 * and calls the private constructor or throws naming the first missing id. The field set and
 * lookups are identical to the Fn offer binding; only the inflated layout differs.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class VideoOfferItemForMopubBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public ImageView ivOfferIcon;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    /**
     * tvOfferDesc and tvOfferName share the TextView type, so swapping their arguments in bind
     * would compile and cross the two fields.
     */
    private VideoOfferItemForMopubBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adInfoView, @NonNull ImageView ivOfferIcon,
            @NonNull TextView tvOfferDesc, @NonNull TextView tvOfferName) {
        this.rootView = rootView;
        this.adInfoView = adInfoView;
        this.ivOfferIcon = ivOfferIcon;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoOfferItemForMopubBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root comes back unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOfferItemForMopubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater from attaching; the flag below controls that.
        View root = inflater.inflate(R.layout.video_offer_item_for_mopub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoOfferItemForMopubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_info_view;
            LinearLayout adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            // With iv_offer_icon missing, the break happens here, and tv_offer_desc and
            // tv_offer_name are never searched.
            id = R.id.iv_offer_icon;
            ImageView ivOfferIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivOfferIcon == null) {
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

            // The cast to RelativeLayout throws ClassCastException if the root is another type; it
            // runs after the four lookups.
            return new VideoOfferItemForMopubBinding((RelativeLayout) rootView, adInfoView,
                    ivOfferIcon, tvOfferDesc, tvOfferName);
        }
        // Reached only by a break, so id always holds one of the four ids checked above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
