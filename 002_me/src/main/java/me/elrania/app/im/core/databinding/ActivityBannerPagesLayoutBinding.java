/*
 * Binds a BGABanner pager and the close_banner image from activity_banner_pages_layout, the same
 * close_banner id the single-image banner layout uses. inflate builds the tree and hands its root
 * to bind. bind needs both views; if either is absent, it throws a NullPointerException carrying
 * that id's resource name.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import me.elrania.app.im.core.R;

public final class ActivityBannerPagesLayoutBinding implements ViewBinding {
    /**
     * Fields here are final, so once bind has built the binding none of its references can be
     * swapped.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a BGABanner from the imported banner library; the lookup's cast fails for any other
     * view class under banner_image_pagers.
     */
    @NonNull
    public final BGABanner bannerImagePagers;

    @NonNull
    public final ImageView closeBanner;

    private ActivityBannerPagesLayoutBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull BGABanner bannerImagePagers,
                                             @NonNull ImageView closeBanner) {
        this.rootView = rootView;
        this.bannerImagePagers = bannerImagePagers;
        this.closeBanner = closeBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBannerPagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBannerPagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the returned view the layout's root even when a parent
        // is given.
        View root = inflater.inflate(R.layout.activity_banner_pages_layout, parent, false);
        // With attachToParent true, parent is used without a null check, so the caller must supply
        // one.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBannerPagesLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view can be named in the error
        int id;
        missingId: {
            id = R.id.banner_image_pagers;
            BGABanner bannerImagePagers = ViewBindings.findChildViewById(rootView, id);
            if (bannerImagePagers == null) {
                break missingId;
            }

            id = R.id.close_banner;
            ImageView closeBanner = ViewBindings.findChildViewById(rootView, id);
            if (closeBanner == null) {
                break missingId;
            }

            return new ActivityBannerPagesLayoutBinding((ConstraintLayout) rootView, bannerImagePagers,
                    closeBanner);
        }
        // Resolves the int left in id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
