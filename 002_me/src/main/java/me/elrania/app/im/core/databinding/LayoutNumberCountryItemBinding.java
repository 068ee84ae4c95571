package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same icon field as the image-only country item binding, plus tvNumberCountryItemText.
 */
public final class LayoutNumberCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivNumberCountryItemIcon;

    @NonNull
    public TextView tvNumberCountryItemText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
