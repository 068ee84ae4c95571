/*
 * Holds the set-photo container, two ImageViews and a RelativeLayout of item_profile_avatar
 * beneath a LinearLayout root. Both inflate overloads hand the tree to bind. bind resolves the
 * four ids in declaration order and builds the holder only when all exist; otherwise it throws,
 * naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemProfileAvatarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llSetPhoto;

  @NonNull
  public ImageView profileSetPhotoArrow;

  @NonNull
  public ImageView profileSetPhotoImg;

  /**
   * Looked up by rl_container within this layout only. Other layouts using the same id name do not
   * interfere, since each search starts at its own root.
   */
  @NonNull
  public RelativeLayout rlContainer;

  private ItemProfileAvatarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSetPhoto,
      @NonNull ImageView profileSetPhotoArrow, @NonNull ImageView profileSetPhotoImg,
      @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.llSetPhoto = llSetPhoto;
    this.profileSetPhotoArrow = profileSetPhotoArrow;
    this.profileSetPhotoImg = profileSetPhotoImg;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent shapes layout parameters, and the flag below decides whether
    // to attach.
    View root = inflater.inflate(R.layout.item_profile_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: with ll_set_photo and profile_set_photo_arrow found but profile_set_photo_img
      // missing, the block exits there. The message names profile_set_photo_img, and rl_container
      // is not searched.
      id = R.id.ll_set_photo;
      LinearLayout llSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llSetPhoto == null) {
        break missingId;
      }

      id = R.id.profile_set_photo_arrow;
      ImageView profileSetPhotoArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileSetPhotoArrow == null) {
        break missingId;
      }

      id = R.id.profile_set_photo_img;
      ImageView profileSetPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (profileSetPhotoImg == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // Reached only with all four locals non-null; the LinearLayout cast is the last check.
      return new ItemProfileAvatarBinding((LinearLayout) rootView, llSetPhoto, profileSetPhotoArrow,
          profileSetPhotoImg, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
