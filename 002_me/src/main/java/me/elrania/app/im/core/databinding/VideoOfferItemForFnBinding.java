package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same four fields and types as VideoOfferItemForMopubBinding: info layout, icon, name and
 * description, with no media view.
 */
public final class VideoOfferItemForFnBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public ImageView ivOfferIcon;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
