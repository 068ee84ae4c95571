package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as the Item2 binding: a TextView root plus a tvNote TextView field.
 */
public final class LayoutPrivatePhoneDescItemBinding implements ViewBinding {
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
