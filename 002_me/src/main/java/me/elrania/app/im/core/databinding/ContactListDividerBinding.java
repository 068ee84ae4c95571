/*
 * Binds the contact_list_divider layout, a LinearLayout root with one divider view. Several row
 * bindings in this package pass an included divider view to its bind rather than inflating it, so
 * its id and root type are requirements shared by all of them.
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

public final class ContactListDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class under v_divider_top is accepted.
     */
    @NonNull
    public final View vDividerTop;

    private ContactListDividerBinding(@NonNull LinearLayout rootView,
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
    public static ContactListDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactListDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_list_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactListDividerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers the views below rootView only; an id on the root itself is not
            // matched.
            id = R.id.v_divider_top;
            View vDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTop == null) {
                break missingId;
            }

            return new ContactListDividerBinding((LinearLayout) rootView, vDividerTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name, e.g. id/v_divider_top, and surfaces through
        // whichever outer bind called this one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
