/*
 * Binds a layout whose root is a LinearLayout and which holds one required icon image. inflate
 * builds the tree and passes it to bind. bind fetches the icon from below the root and throws a
 * NullPointerException naming the icon's ID if it is not there.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutNumberCountryImageItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivNumberCountryItemIcon;

    private LayoutNumberCountryImageItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNumberCountryItemIcon) {
        this.rootView = rootView;
        this.ivNumberCountryItemIcon = ivNumberCountryItemIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNumberCountryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNumberCountryImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching the view. Attaching waits for
        // the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_number_country_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNumberCountryImageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_number_country_item_icon;
            // The search covers only views below the root. A view under this ID that is not an
            // ImageView throws ClassCastException rather than the missing-ID exception.
            ImageView ivNumberCountryItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNumberCountryItemIcon == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutNumberCountryImageItemBinding((LinearLayout) rootView,
                    ivNumberCountryItemIcon);
        }
        // id still holds R.id.iv_number_country_item_icon, the only lookup in this method, so the
        // message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
