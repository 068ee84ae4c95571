/*
 * Binds the contact_header_section layout, whose LinearLayout root wraps one TextView used as the
 * header label. inflate builds the tree, and bind checks that the text view is present before
 * wrapping it.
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

public final class ContactHeaderSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contactHeaderText;

    private ContactHeaderSectionBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView contactHeaderText) {
        this.rootView = rootView;
        this.contactHeaderText = contactHeaderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while not attaching lets it build layout params for the
        // root from that parent. Attaching, when asked, is done separately and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.contact_header_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactHeaderSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contact_header_text;
            TextView contactHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (contactHeaderText == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a root of another type throws
            // ClassCastException here instead of the missing-view error.
            return new ContactHeaderSectionBinding((LinearLayout) rootView, contactHeaderText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
