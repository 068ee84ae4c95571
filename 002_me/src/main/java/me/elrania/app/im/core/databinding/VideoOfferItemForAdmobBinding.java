/*
 * Binds a video offer item built around the Google Mobile Ads native ad classes: a NativeAdView
 * and a MediaView from that library sit with two ImageViews, two TextViews and a LinearLayout
 * under a RelativeLayout root. bind resolves the seven children in a fixed order and constructs
 * the object, and if one is absent it throws, naming that id. The binding does not register any
 * view with the NativeAdView; it only exposes the references.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import me.elrania.app.im.core.R;

public final class VideoOfferItemForAdmobBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    /**
     * A NativeAdView found below the root, not the root itself; bind does not check whether the
     * other children sit inside it.
     */
    @NonNull
    public NativeAdView admobNativeAdView;

    @NonNull
    public ImageView ivContent;

    @NonNull
    public ImageView ivOfferIcon;

    /**
     * Typed as the ads library MediaView, so this layout's mv_content must be that class; bindings
     * that read mv_content as an ImageView do not affect this one.
     */
    @NonNull
    public MediaView mvContent;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    /**
     * Parameters follow the lookup order in bind; two ImageViews and two TextViews share types, so
     * a swapped argument would compile and cross the fields.
     */
    private VideoOfferItemForAdmobBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adInfoView, @NonNull NativeAdView admobNativeAdView,
            @NonNull ImageView ivContent, @NonNull ImageView ivOfferIcon,
            @NonNull MediaView mvContent, @NonNull TextView tvOfferDesc,
            @NonNull TextView tvOfferName) {
        this.rootView = rootView;
        this.adInfoView = adInfoView;
        this.admobNativeAdView = admobNativeAdView;
        this.ivContent = ivContent;
        this.ivOfferIcon = ivOfferIcon;
        this.mvContent = mvContent;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOfferName = tvOfferName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoOfferItemForAdmobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOfferItemForAdmobBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; the flag below decides whether the
        // root is added.
        View root = inflater.inflate(R.layout.video_offer_item_for_admob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoOfferItemForAdmobBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ad_info_view is checked first, then admob_native_ad_view; if the NativeAdView were
            // missing alongside tv_offer_name, the message would name admob_native_ad_view.
            id = R.id.ad_info_view;
            LinearLayout adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            id = R.id.admob_native_ad_view;
            NativeAdView admobNativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeAdView == null) {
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

            id = R.id.mv_content;
            // A view with this id that is not a MediaView throws ClassCastException here instead
            // of producing the missing-view message.
            MediaView mvContent = ViewBindings.findChildViewById(rootView, id);
            if (mvContent == null) {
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

            // The RelativeLayout cast on the root comes after all seven lookups have succeeded.
            return new VideoOfferItemForAdmobBinding((RelativeLayout) rootView, adInfoView,
                    admobNativeAdView, ivContent, ivOfferIcon, mvContent, tvOfferDesc, tvOfferName);
        }
        // Converts the failing id to its package:id/name string and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
