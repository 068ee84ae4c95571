package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A TextView root and a tvNote TextView field. getRoot hands back rootView only.
 */
public final class LayoutPrivatePhoneNoteItemBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @NonNull
    public TextView tvNote;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

}
