package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Mirrors UserWakeUpPushLayoutBinding field for field; a change to one layout's views is not
 * reflected in the other.
 */
public final class UserWakeUpPushLayoutWhiteBinding implements ViewBinding {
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
