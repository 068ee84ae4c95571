/*
 * Binds a video offer item that uses the Facebook Audience Network MediaView together with a
 * LinearLayout, a RelativeLayout and three TextViews under a RelativeLayout root. The inflate
 * overloads create the layout and hand it to bind, which checks six children in order and throws a
 * NullPointerException naming the first missing id. The object holds the found references and does
 * nothing else with them.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;

import me.elrania.app.im.core.R;

public final class VideoOfferItemForFbBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    /**
     * A RelativeLayout found by layout_ad_choice; the binding only holds this container, and
     * nothing here puts views into it.
     */
    @NonNull
    public RelativeLayout layoutAdChoice;

    /**
     * com.facebook.ads.MediaView, not the Google MediaView used by VideoOfferItemForAdmobBinding;
     * both share a simple name, so the import decides which class the assignment in bind casts to.
     */
    @NonNull
    public MediaView mvMedia;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    private VideoOfferItemForFbBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adInfoView, @NonNull RelativeLayout layoutAdChoice,
            @NonNull MediaView mvMedia, @NonNull TextView nativeAdSponsoredLabel,
            @NonNull TextView tvOfferDesc, @NonNull TextView tvOfferName) {
        this.rootView = rootView;
        this.adInfoView = adInfoView;
        this.layoutAdChoice = layoutAdChoice;
        this.mvMedia = mvMedia;
        this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoOfferItemForFbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOfferItemForFbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; only the addView below can attach the root.
        View root = inflater.inflate(R.layout.video_offer_item_for_fb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoOfferItemForFbBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is ad_info_view, layout_ad_choice, mv_media, native_ad_sponsored_label,
            // tv_offer_desc, tv_offer_name, so a layout lacking only the sponsored label fails on
            // the fourth check.
            id = R.id.ad_info_view;
            LinearLayout adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            id = R.id.layout_ad_choice;
            RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdChoice == null) {
                break missingId;
            }

            id = R.id.mv_media;
            MediaView mvMedia = ViewBindings.findChildViewById(rootView, id);
            if (mvMedia == null) {
                break missingId;
            }

            id = R.id.native_ad_sponsored_label;
            TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdSponsoredLabel == null) {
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

            // The root is cast to RelativeLayout only after all six children are found.
            return new VideoOfferItemForFbBinding((RelativeLayout) rootView, adInfoView,
                    layoutAdChoice, mvMedia, nativeAdSponsoredLabel, tvOfferDesc, tvOfferName);
        }
        // The resolved name in the message tells which of the six ids was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
