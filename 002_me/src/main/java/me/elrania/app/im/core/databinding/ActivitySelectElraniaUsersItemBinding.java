/*
 * Inflates R.layout.activity_select_elrania_users_item or binds an existing root, resolving four
 * child ids in order; if any is absent, it throws a NullPointerException with the name of the
 * first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Row binding for the Elrania user list: name and number texts with a RecyclingImageView photo
 * and a second ImageView.
 */
public final class ActivitySelectElraniaUsersItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind.
   */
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

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivitySelectElraniaUsersItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemName, @NonNull TextView itemNum, @NonNull RecyclingImageView itemPhoto,
      @NonNull ImageView itemPhotoIvFb) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemNum = itemNum;
    this.itemPhoto = itemPhoto;
    this.itemPhotoIvFb = itemPhotoIvFb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectElraniaUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectElraniaUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_select_elrania_users_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectElraniaUsersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_name is checked first, so it is the one reported if several ids are missing.
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_photo;
      RecyclingImageView itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      id = R.id.item_photo_iv_fb;
      ImageView itemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotoIvFb == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all four lookups succeed.
      return new ActivitySelectElraniaUsersItemBinding((LinearLayout) rootView, itemName, itemNum,
          itemPhoto, itemPhotoIvFb);
    }
    // Reached only through break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
