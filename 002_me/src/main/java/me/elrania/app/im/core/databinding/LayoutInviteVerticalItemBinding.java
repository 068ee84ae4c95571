package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root that holds an icon ImageView and a TextView label.
 */
public final class LayoutInviteVerticalItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivIcon;

    @NonNull
    public TextView tvText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
