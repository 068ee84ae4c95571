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
 * The photo and radio fields have the same names as in AppWallContactsListItemBinding, without the
 * contact-only fields. The two share no supertype beyond ViewBinding.
 */
public final class AppWallGroupListItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView composeAllItemName;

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
