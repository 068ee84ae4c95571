/*
 * Binds contact_picker_view, a RelativeLayout root holding a MaxEditText, a FlowLayout, a
 * ScrollView and a hint TextView. Both inflate overloads end in bind, which resolves the four
 * children in the order et_text, flowLayout, scroll, tv_hint and throws naming the first absent
 * one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.contactpicker.FlowLayout;
import me.elrania.app.im.view.contactpicker.MaxEditText;

public final class ContactPickerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxEditText etText;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvHint;

    /**
     * Only bind calls this private constructor, and only after all four lookups returned non-null,
     * so every field is set for the binding's whole life.
     */
    private ContactPickerViewBinding(@NonNull RelativeLayout rootView, @NonNull MaxEditText etText,
                                     @NonNull FlowLayout flowLayout, @NonNull ScrollView scroll,
                                     @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.etText = etText;
        this.flowLayout = flowLayout;
        this.scroll = scroll;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactPickerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactPickerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_text;
            // findChildViewById is generic, so a view of another class under et_text throws
            // ClassCastException at this assignment rather than taking the missing-view branch.
            MaxEditText etText = ViewBindings.findChildViewById(rootView, id);
            if (etText == null) {
                break missingId;
            }

            // Unlike the other ids, this one is camel-case; R.id.flowLayout must match the
            // layout's id exactly or the lookup returns null.
            id = R.id.flowLayout;
            FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Cast to RelativeLayout to match getRoot's declared type.
            return new ContactPickerViewBinding((RelativeLayout) rootView, etText, flowLayout,
                    scroll, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If only tv_hint is missing, id still holds R.id.tv_hint from the last assignment, and
        // the message ends in id/tv_hint.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
