/*
 * Inflates item_special_type_country and holds its ConstraintLayout root, a LinearLayout, two
 * ImageViews and a TextView. inflate() builds the view tree and passes it to bind(). bind()
 * resolves the four children in a fixed order and throws a NullPointerException naming the first
 * missing id, so callers never get a binding with a null field.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemSpecialTypeCountryBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    /**
     * Only the LinearLayout container is held here; views placed inside it are not exposed by this
     * binding.
     */
    @NonNull
    public LinearLayout llPlatformIcons;

    @NonNull
    public ImageView ivCountryIcon;

    @NonNull
    public TextView tvCountryNameWithCc;

    @NonNull
    public ImageView ivAddPhoneNumber;

    /**
     * Private: instances exist only through bind().
     */
    private ItemSpecialTypeCountryBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llPlatformIcons, @NonNull ImageView ivCountryIcon,
            @NonNull TextView tvCountryNameWithCc, @NonNull ImageView ivAddPhoneNumber) {
        this.rootView = rootView;
        this.llPlatformIcons = llPlatformIcons;
        this.ivCountryIcon = ivCountryIcon;
        this.tvCountryNameWithCc = tvCountryNameWithCc;
        this.ivAddPhoneNumber = ivAddPhoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialTypeCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialTypeCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. Adding it to parent is
        // left to the next step, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_special_type_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpecialTypeCountryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ll_platform_icons is looked up first, so a layout lacking both it and
            // iv_country_icon reports ll_platform_icons.
            id = R.id.ll_platform_icons;
            LinearLayout llPlatformIcons = ViewBindings.findChildViewById(rootView, id);
            if (llPlatformIcons == null) {
                break missingId;
            }

            id = R.id.iv_country_icon;
            ImageView ivCountryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCountryIcon == null) {
                break missingId;
            }

            id = R.id.tv_country_name_with_cc;
            TextView tvCountryNameWithCc = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryNameWithCc == null) {
                break missingId;
            }

            id = R.id.iv_add_phone_number;
            ImageView ivAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPhoneNumber == null) {
                break missingId;
            }

            // This unchecked cast requires the root to be a ConstraintLayout.
            return new ItemSpecialTypeCountryBinding((ConstraintLayout) rootView, llPlatformIcons,
                    ivCountryIcon, tvCountryNameWithCc, ivAddPhoneNumber);
        }
        // Reached only when a lookup returned null; id still names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
