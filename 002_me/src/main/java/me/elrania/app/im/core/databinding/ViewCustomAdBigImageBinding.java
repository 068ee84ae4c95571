/*
 * Binds a custom ad layout with a FrameLayout root to an ImageView found by iv_custom and an inner
 * FrameLayout found by rl_custom_ad. bind looks up both in that order and builds the object, or
 * throws a NullPointerException with the missing id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewCustomAdBigImageBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ImageView ivCustom;

    /**
     * Typed FrameLayout by the cast in bind, so the view with rl_custom_ad must be a FrameLayout
     * or subclass; it is a child, separate from the root.
     */
    @NonNull
    public FrameLayout rlCustomAd;

    private ViewCustomAdBigImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCustom,
            @NonNull FrameLayout rlCustomAd) {
        this.rootView = rootView;
        this.ivCustom = ivCustom;
        this.rlCustomAd = rlCustomAd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomAdBigImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomAdBigImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment happens below when the flag is true.
        View root = inflater.inflate(R.layout.view_custom_ad_big_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomAdBigImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_custom;
            ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
            if (ivCustom == null) {
                break missingId;
            }

            id = R.id.rl_custom_ad;
            // Checked only once iv_custom is found; with both absent, the message names iv_custom.
            FrameLayout rlCustomAd = ViewBindings.findChildViewById(rootView, id);
            if (rlCustomAd == null) {
                break missingId;
            }

            // The root is cast to FrameLayout after both children are found.
            return new ViewCustomAdBigImageBinding((FrameLayout) rootView, ivCustom, rlCustomAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
