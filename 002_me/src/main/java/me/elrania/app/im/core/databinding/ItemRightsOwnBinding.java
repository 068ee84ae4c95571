/*
 * Inflates item_rights_own and holds its LinearLayout root and three TextViews. Both inflate
 * overloads lead into bind(), which finds the text views in a fixed order and throws a
 * NullPointerException naming the first absent id. A returned binding therefore always has all
 * three views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemRightsOwnBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvStatus;

    @NonNull
    public TextView tvText;

    @NonNull
    public TextView tvValidity;

    /**
     * Only bind() calls this, after confirming each TextView exists.
     */
    private ItemRightsOwnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus,
            @NonNull TextView tvText, @NonNull TextView tvValidity) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
        this.tvText = tvText;
        this.tvValidity = tvValidity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRightsOwnBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup from which to build LayoutParams for the
        // root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRightsOwnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so that bind() always receives the inflated root.
        // Attaching is done with addView, so a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.item_rights_own, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRightsOwnBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run tv_status, tv_text, tv_validity; the first null breaks out with id still
        // holding that view's id.
        missingId: {
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_validity;
            TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            return new ItemRightsOwnBinding((LinearLayout) rootView, tvStatus, tvText, tvValidity);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
