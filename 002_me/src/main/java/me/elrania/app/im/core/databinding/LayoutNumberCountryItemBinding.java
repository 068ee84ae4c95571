/*
 * Gives typed access to an icon and a text label in a layout whose root is a LinearLayout. The
 * inflate overloads create the tree and delegate to bind. bind finds the icon first and then the
 * text, and throws a NullPointerException naming the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutNumberCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivNumberCountryItemIcon;

    @NonNull
    public TextView tvNumberCountryItemText;

    private LayoutNumberCountryItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNumberCountryItemIcon, @NonNull TextView tvNumberCountryItemText) {
        this.rootView = rootView;
        this.ivNumberCountryItemIcon = ivNumberCountryItemIcon;
        this.tvNumberCountryItemText = tvNumberCountryItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNumberCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNumberCountryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from adding the view to parent. If attachToParent is
        // true, the next step attaches it and requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_number_country_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNumberCountryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon is checked first. If both children are absent, only
            // iv_number_country_item_icon is reported; if only the text is absent, the message
            // names tv_number_country_item_text.
            id = R.id.iv_number_country_item_icon;
            ImageView ivNumberCountryItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNumberCountryItemIcon == null) {
                break missingId;
            }

            id = R.id.tv_number_country_item_text;
            TextView tvNumberCountryItemText = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberCountryItemText == null) {
                break missingId;
            }

            // Both lookups have succeeded here. The root is cast to LinearLayout, so any other
            // root type throws ClassCastException.
            return new LayoutNumberCountryItemBinding((LinearLayout) rootView,
                    ivNumberCountryItemIcon, tvNumberCountryItemText);
        }
        // Reached only through a break, so id names exactly the child whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
