/*
 * Binds the two image views of the activity_banner_layout layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind looks up
 * banner_image and then close_banner, and returns a binding only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityBannerLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ImageView bannerImage;

    @NonNull
    public ImageView closeBanner;

    private ActivityBannerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bannerImage, @NonNull ImageView closeBanner) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.closeBanner = closeBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching happens on the next lines, so bind gets
        // the layout's own root either way.
        View root = inflater.inflate(R.layout.activity_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBannerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both images were missing the error would name banner_image and
            // never reach close_banner.
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.close_banner;
            ImageView closeBanner = ViewBindings.findChildViewById(rootView, id);
            if (closeBanner == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout fails with ClassCastException when bind is
            // given a tree whose root is another class.
            return new ActivityBannerLayoutBinding((ConstraintLayout) rootView, bannerImage,
                    closeBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
