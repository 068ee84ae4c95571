package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a share row: an icon, a text and the row's RelativeLayout.
 */
public final class LayoutCheckinShareItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public RelativeLayout llShareItem;

    @NonNull
    public TextView tvText;

    /**
     * Returns the rootView field unchanged.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
