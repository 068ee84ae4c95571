package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Folder row views: a cover image, a check mark image, and the folder name and image count texts.
 */
public final class PickerAdapterFolderListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCover;

  @NonNull
  public ImageView ivFolderCheck;

  @NonNull
  public TextView tvFolderName;

  @NonNull
  public TextView tvImageCount;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
