package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row with three text views for status, text and validity under a LinearLayout root.
 */
public final class ItemRightsOwnBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvStatus;

    @NonNull
    public TextView tvText;

    @NonNull
    public TextView tvValidity;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
