/*
 * Exposes three LinearLayout sections of a layout whose root is also a LinearLayout: two
 * access-code sections and an input section. inflate builds the tree and passes it to bind. bind
 * looks up the three sections in order and throws a NullPointerException naming the first ID it
 * cannot find.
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

public final class LinkEmailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout linkEmailAccessCode;

    @NonNull
    public LinearLayout linkEmailAccessCode1;

    @NonNull
    public LinearLayout linkEmailInput;

    private LinkEmailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linkEmailAccessCode, @NonNull LinearLayout linkEmailAccessCode1,
            @NonNull LinearLayout linkEmailInput) {
        this.rootView = rootView;
        this.linkEmailAccessCode = linkEmailAccessCode;
        this.linkEmailAccessCode1 = linkEmailAccessCode1;
        this.linkEmailInput = linkEmailInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; attaching happens afterwards and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.link_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkEmailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Sections are checked as link_email_access_code, link_email_access_code1, then
            // link_email_input, so with the first two both absent only link_email_access_code is
            // reported.
            id = R.id.link_email_access_code;
            LinearLayout linkEmailAccessCode = ViewBindings.findChildViewById(rootView, id);
            if (linkEmailAccessCode == null) {
                break missingId;
            }

            // All three lookups use the same type, so a view under one of these IDs that is not a
            // LinearLayout throws ClassCastException rather than the missing-ID exception.
            id = R.id.link_email_access_code1;
            LinearLayout linkEmailAccessCode1 = ViewBindings.findChildViewById(rootView, id);
            if (linkEmailAccessCode1 == null) {
                break missingId;
            }

            id = R.id.link_email_input;
            LinearLayout linkEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (linkEmailInput == null) {
                break missingId;
            }

            // All three sections were found. The root is cast to LinearLayout, so any other root
            // type throws ClassCastException.
            return new LinkEmailBinding((LinearLayout) rootView, linkEmailAccessCode,
                    linkEmailAccessCode1, linkEmailInput);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
