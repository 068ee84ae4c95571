package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Has the same field names and types as UserWakeUpPushLayoutWhiteBinding, but the two share no
 * type beyond ViewBinding.
 */
public final class UserWakeUpPushLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivCustomPush;

    @NonNull
    public RelativeLayout rlCustomPushAction;

    @NonNull
    public RelativeLayout rlPushIcon;

    @NonNull
    public TextView tvCustomPushContent;

    @NonNull
    public TextView tvPushAction;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
