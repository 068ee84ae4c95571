package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * btnClose is an ImageView here but a LinearLayout in FloatWindowBigNewOfferBinding. Code sharing
 * the name must not cast between them.
 */
public final class FloatWindowBigBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView btnClose;

    @NonNull
    public LinearLayout bigWindowLayout;

    @NonNull
    public Button btnBottomPlus;

    @NonNull
    public TextView dialogTitle;

    @NonNull
    public TextView dialogText;

    @NonNull
    public Button btnBottom;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
