package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Profile avatar item; the photo arrow and photo image are separate ImageViews inside a
 * RelativeLayout and LinearLayout.
 */
public final class ItemProfileAvatarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llSetPhoto;

  @NonNull
  public ImageView profileSetPhotoArrow;

  @NonNull
  public ImageView profileSetPhotoImg;

  @NonNull
  public RelativeLayout rlContainer;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
