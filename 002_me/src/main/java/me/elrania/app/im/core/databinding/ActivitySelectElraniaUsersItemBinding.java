package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Row binding for the Elrania user list: name and number texts with a RecyclingImageView photo
 * and a second ImageView.
 */
public final class ActivitySelectElraniaUsersItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView itemName;

  @NonNull
  public TextView itemNum;

  @NonNull
  public RecyclingImageView itemPhoto;

  @NonNull
  public ImageView itemPhotoIvFb;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
