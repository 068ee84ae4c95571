package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the content text, notice icon and three RelativeLayout containers; getRoot returns
 * rootView, a separate field from rlRoot.
 */
public final class ItemSecretaryViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView tvSecretaryContent;

    @NonNull
    public RelativeLayout rlDetail;

    @NonNull
    public RelativeLayout rlIgnore;

    @NonNull
    public RelativeLayout rlRoot;

    @NonNull
    public ImageView ivNotice;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
