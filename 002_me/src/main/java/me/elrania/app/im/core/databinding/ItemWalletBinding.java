package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wallet row under a FrameLayout root. The two point containers differ in type: clPointContainer
 * is a ConstraintLayout and llPointContainer a LinearLayout. viewDot is a plain View.
 */
public final class ItemWalletBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ConstraintLayout clPointContainer;

    @NonNull
    public ImageView ivArrow;

    @NonNull
    public ImageView ivPoint;

    @NonNull
    public ImageView ivPointGiftBg;

    @NonNull
    public LinearLayout llPointContainer;

    @NonNull
    public RelativeLayout rlPointGift;

    @NonNull
    public TextView tvPointReceive;

    @NonNull
    public TextView tvPointTip;

    @NonNull
    public TextView tvPoints;

    @NonNull
    public View viewDot;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
