/*
 * Gives typed access to the views of one row layout,
 * R.layout.activity_select_users_for_filter_item. These are a photo frame with a
 * RecyclingImageView and a second ImageView, plus catalog, name and phone-number texts. bind looks
 * up six ids in order and builds the binding only if all are found; a missing one ends in a
 * NullPointerException that names it. The root is cast to LinearLayout only at construction.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivitySelectUsersForFilterItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Found by the generic id photo_layout rather than a select_filter_item_ one; lookups stay under
   * the bound root, so other layouts that use this id do not interfere.
   */
  @NonNull
  public FrameLayout photoLayout;

  @NonNull
  public TextView selectFilterItemCatalog;

  @NonNull
  public TextView selectFilterItemName;

  @NonNull
  public TextView selectFilterItemPhoneNumber;

  /**
   * Stored with its RecyclingImageView type.
   */
  @NonNull
  public RecyclingImageView selectFilterItemPhoto;

  @NonNull
  public ImageView selectFilterItemPhotoIvFb;

  /**
   * Private; called only from bind once all six views are non-null.
   */
  private ActivitySelectUsersForFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout photoLayout, @NonNull TextView selectFilterItemCatalog,
      @NonNull TextView selectFilterItemName, @NonNull TextView selectFilterItemPhoneNumber,
      @NonNull RecyclingImageView selectFilterItemPhoto,
      @NonNull ImageView selectFilterItemPhotoIvFb) {
    this.rootView = rootView;
    this.photoLayout = photoLayout;
    this.selectFilterItemCatalog = selectFilterItemCatalog;
    this.selectFilterItemName = selectFilterItemName;
    this.selectFilterItemPhoneNumber = selectFilterItemPhoneNumber;
    this.selectFilterItemPhoto = selectFilterItemPhoto;
    this.selectFilterItemPhotoIvFb = selectFilterItemPhotoIvFb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUsersForFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUsersForFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; see the explicit addView below.
    View root = inflater.inflate(R.layout.activity_select_users_for_filter_item, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUsersForFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // photo_layout is checked first, so it is the id named when it and any later id are both
      // missing.
      id = R.id.photo_layout;
      FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.select_filter_item_catalog;
      TextView selectFilterItemCatalog = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterItemCatalog == null) {
        break missingId;
      }

      id = R.id.select_filter_item_name;
      TextView selectFilterItemName = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterItemName == null) {
        break missingId;
      }

      id = R.id.select_filter_item_phone_number;
      TextView selectFilterItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterItemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.select_filter_item_photo;
      RecyclingImageView selectFilterItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterItemPhoto == null) {
        break missingId;
      }

      id = R.id.select_filter_item_photo_iv_fb;
      ImageView selectFilterItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterItemPhotoIvFb == null) {
        break missingId;
      }

      // The root is cast only here, after all the lookups.
      return new ActivitySelectUsersForFilterItemBinding((LinearLayout) rootView, photoLayout,
          selectFilterItemCatalog, selectFilterItemName, selectFilterItemPhoneNumber,
          selectFilterItemPhoto, selectFilterItemPhotoIvFb);
    }
    // Reached only through break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
