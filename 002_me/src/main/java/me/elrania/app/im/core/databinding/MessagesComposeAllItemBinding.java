package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Row binding with a LinearLayout root. photoLayout and rightLayout are containers, while the
 * ImageView, TextView and RadioButton fields hold the row's content.
 */
public final class MessagesComposeAllItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView composeAllItemArrow;

    @NonNull
    public TextView composeAllItemName;

    @NonNull
    public TextView composeAllItemPhoneNumber;

    /**
     * Typed as RecyclingImageView, so that class's own methods can be called without a cast.
     */
    @NonNull
    public RecyclingImageView composeAllItemPhoto;

    @NonNull
    public ImageView composeAllItemPhotoIvFb;

    @NonNull
    public RadioButton composeSmsItemRadio;

    @NonNull
    public FrameLayout photoLayout;

    @NonNull
    public RelativeLayout rightLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
