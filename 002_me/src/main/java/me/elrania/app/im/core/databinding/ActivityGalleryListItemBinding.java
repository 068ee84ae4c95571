/*
 * Holds the views of one activity_gallery_list_item layout: the RelativeLayout root, two
 * ImageViews and an ImageButton. inflate creates the view tree and hands it to bind. bind looks up
 * id_item_image, id_item_select and id_no_picture in that order and throws a NullPointerException
 * with the resource name of the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGalleryListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView idItemImage;

  @NonNull
  public ImageButton idItemSelect;

  @NonNull
  public ImageView idNoPicture;

  private ActivityGalleryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idItemImage, @NonNull ImageButton idItemSelect,
      @NonNull ImageView idNoPicture) {
    this.rootView = rootView;
    this.idItemImage = idItemImage;
    this.idItemSelect = idItemSelect;
    this.idNoPicture = idNoPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both id_item_select and
      // id_no_picture are absent, only id_item_select is reported.
      id = R.id.id_item_image;
      ImageView idItemImage = ViewBindings.findChildViewById(rootView, id);
      if (idItemImage == null) {
        break missingId;
      }

      id = R.id.id_item_select;
      ImageButton idItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (idItemSelect == null) {
        break missingId;
      }

      id = R.id.id_no_picture;
      ImageView idNoPicture = ViewBindings.findChildViewById(rootView, id);
      if (idNoPicture == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a different root type ends in
      // ClassCastException rather than the missing-view message.
      return new ActivityGalleryListItemBinding((RelativeLayout) rootView, idItemImage,
          idItemSelect, idNoPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
