package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Low-balance row with a credit button, a close icon and two texts, under the ConstraintLayout
 * root that getRoot returns.
 */
public final class ItemSmsLowBalanceBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public Button btnGetCredit;

    @NonNull
    public ImageView ivClose;

    @NonNull
    public TextView tvDetail;

    @NonNull
    public TextView tvLowBalance;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
