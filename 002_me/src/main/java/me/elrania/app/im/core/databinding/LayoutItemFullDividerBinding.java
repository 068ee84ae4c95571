/*
 * Binds a layout whose root is a LinearLayout and whose one required child is a top divider, typed
 * only as View. inflate builds the tree and hands it to bind. bind throws a NullPointerException
 * naming the divider's ID when the divider is not found below the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutItemFullDividerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public View vDividerTop;

    private LayoutItemFullDividerBinding(@NonNull LinearLayout rootView,
            @NonNull View vDividerTop) {
        this.rootView = rootView;
        this.vDividerTop = vDividerTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemFullDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemFullDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping the last argument false means the inflater only borrows the parent's layout
        // parameters; the view is attached in the next step.
        View root = inflater.inflate(R.layout.layout_item_full_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemFullDividerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.v_divider_top;
            // Only views below the root are searched, so the root itself cannot satisfy this
            // lookup even if it carries the divider's ID.
            View vDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTop == null) {
                break missingId;
            }

            return new LayoutItemFullDividerBinding((LinearLayout) rootView, vDividerTop);
        }
        // getResourceName gives the ID in package:type/entry form, and that string goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
