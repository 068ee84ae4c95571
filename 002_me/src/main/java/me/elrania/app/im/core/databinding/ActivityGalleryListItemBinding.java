package me.elrania.app.im.core.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a gallery list item. All three child views are marked NonNull, so callers need no
 * null checks before using them.
 */
public final class ActivityGalleryListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView idItemImage;

  @NonNull
  public ImageButton idItemSelect;

  @NonNull
  public ImageView idNoPicture;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
