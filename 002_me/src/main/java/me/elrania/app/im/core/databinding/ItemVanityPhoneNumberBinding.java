/*
 * Inflates item_vanity_phone_number and keeps its ConstraintLayout root, a plain View, an
 * ImageView and two TextViews. bind() is the one path to an instance. It finds the four children
 * in a fixed order and throws a NullPointerException naming the first id not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemVanityPhoneNumberBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    /**
     * Typed only as View, so any widget with id divider_top_mid satisfies the lookup.
     */
    @NonNull
    public View dividerTopMid;

    @NonNull
    public ImageView ivCheck;

    @NonNull
    public TextView tvCity;

    @NonNull
    public TextView tvPhoneNumber;

    /**
     * Private; bind() passes only views it has checked.
     */
    private ItemVanityPhoneNumberBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerTopMid, @NonNull ImageView ivCheck, @NonNull TextView tvCity,
            @NonNull TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.dividerTopMid = dividerTopMid;
        this.ivCheck = ivCheck;
        this.tvCity = tvCity;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. Attaching, if asked, is a
        // separate addView that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_vanity_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVanityPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is divider_top_mid, iv_check, tv_city, tv_phone_number. For example, a
            // layout missing only tv_city fails with tv_city after the first two lookups succeed.
            id = R.id.divider_top_mid;
            View dividerTopMid = ViewBindings.findChildViewById(rootView, id);
            if (dividerTopMid == null) {
                break missingId;
            }

            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tv_city;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            // Fails with ClassCastException unless the layout's root is a ConstraintLayout.
            return new ItemVanityPhoneNumberBinding((ConstraintLayout) rootView, dividerTopMid,
                    ivCheck, tvCity, tvPhoneNumber);
        }
        // The id left by the break names the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
