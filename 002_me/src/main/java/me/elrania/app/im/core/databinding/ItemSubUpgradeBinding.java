/*
 * Inflates item_sub_upgrade and wraps its ConstraintLayout root with two TextViews. The inflate
 * overloads and bind() share one path. bind() finds tv_desc, then tv_price, and throws a
 * NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemSubUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPrice;

    /**
     * Only bind() constructs this, after both lookups succeed. The fields are final, so the
     * references never change afterwards.
     */
    private ItemSubUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
                                  @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // During inflation the parent only lends LayoutParams. Attaching happens through addView,
        // so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_sub_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubUpgradeBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id;
        // If tv_desc is present and tv_price is missing, the break leaves id on tv_price and the
        // message reports it.
        missingId: {
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemSubUpgradeBinding((ConstraintLayout) rootView, tvDesc, tvPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
