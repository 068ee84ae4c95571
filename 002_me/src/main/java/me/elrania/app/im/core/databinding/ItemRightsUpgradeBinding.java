package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row pairing an icon with a name text; getRoot returns the RelativeLayout root field.
 */
public final class ItemRightsUpgradeBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public TextView tvName;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
