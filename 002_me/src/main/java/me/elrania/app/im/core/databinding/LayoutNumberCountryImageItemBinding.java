package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root that holds one country icon ImageView and no text.
 */
public final class LayoutNumberCountryImageItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivNumberCountryItemIcon;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
