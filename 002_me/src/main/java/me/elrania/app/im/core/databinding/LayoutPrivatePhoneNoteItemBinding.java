/*
 * Binds a layout made of a single TextView and exposes it both as the root and as tvNote, one
 * object under two fields. bind only rejects null with a NullPointerException and casts the root,
 * without searching for any child.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutPrivatePhoneNoteItemBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @NonNull
    public TextView tvNote;

    private LayoutPrivatePhoneNoteItemBinding(@NonNull TextView rootView,
            @NonNull TextView tvNote) {
        this.rootView = rootView;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPrivatePhoneNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrivatePhoneNoteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater borrows parent's layout parameters without attaching; the next step
        // attaches only when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_private_phone_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrivatePhoneNoteItemBinding bind(@NonNull View rootView) {
        // Turns a null argument into a NullPointerException with the message "rootView" before any
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as the note view, so it must be a TextView or this cast throws
        // ClassCastException.
        TextView tvNote = (TextView) rootView;

        return new LayoutPrivatePhoneNoteItemBinding((TextView) rootView, tvNote);
    }
}
