/*
 * Inflates item_sub_upgrade_single and holds its ConstraintLayout root and one TextView. bind() is
 * the only construction path and throws a NullPointerException naming tv_price when that view is
 * absent.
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

public final class ItemSubUpgradeSingleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPrice;

    /**
     * Private; reached only from bind() with a non-null tvPrice.
     */
    private ItemSubUpgradeSingleBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubUpgradeSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubUpgradeSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, which bind() then wraps.
        View root = inflater.inflate(R.layout.item_sub_upgrade_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubUpgradeSingleBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id;
        missingId: {
            // With a single required child, any failure here reports tv_price.
            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            return new ItemSubUpgradeSingleBinding((ConstraintLayout) rootView, tvPrice);
        }
        // Only reached by the break above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
