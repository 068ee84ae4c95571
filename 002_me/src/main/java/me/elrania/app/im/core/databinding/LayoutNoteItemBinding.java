/*
 * Binds a layout that is a single TextView, exposed both as the root and as tvNote. Both final
 * fields point to the same view. bind only checks for null and casts, with no child search.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.core.R;

public final class LayoutNoteItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvNote;

    private LayoutNoteItemBinding(@NonNull TextView rootView, @NonNull TextView tvNote) {
        this.rootView = rootView;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNoteItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the note view itself, so a layout whose root is not a TextView throws
        // ClassCastException here.
        TextView tvNote = (TextView) rootView;

        return new LayoutNoteItemBinding((TextView) rootView, tvNote);
    }
}
