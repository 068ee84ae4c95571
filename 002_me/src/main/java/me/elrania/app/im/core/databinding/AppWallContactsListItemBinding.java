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
 * One row binding holds both contactPart and groupPart. Any state set on either part stays on that
 * view until it is changed again.
 */
public final class AppWallContactsListItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView callSettingVoicemailArrow;

    @NonNull
    public TextView composeAllItemName;

    @NonNull
    public TextView composeAllItemPhoneNumber;

    /**
     * composeAllItemPhoto is the app's RecyclingImageView, not a plain ImageView, so its own
     * methods are reachable without a cast.
     */
    @NonNull
    public RecyclingImageView composeAllItemPhoto;

    @NonNull
    public ImageView composeAllItemPhotoIvFb;

    @NonNull
    public RadioButton composeSmsItemRadio;

    @NonNull
    public TextView contactCatalogText;

    @NonNull
    public RelativeLayout contactPart;

    @NonNull
    public TextView contactTypeText;

    @NonNull
    public LinearLayout groupPart;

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
