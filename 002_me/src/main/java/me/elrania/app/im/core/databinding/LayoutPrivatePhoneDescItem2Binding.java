package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and tvNote are both TextViews, held in separate fields. getRoot returns rootView.
 */
public final class LayoutPrivatePhoneDescItem2Binding implements ViewBinding {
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
