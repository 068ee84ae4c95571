package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Search header with an edit box, a search icon and a clear icon, held in nested RelativeLayouts
 * under a RelativeLayout root.
 */
public final class SearchContactHeaderBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivSearchClear;

  @NonNull
  public RelativeLayout searchContactContentLayout;

  @NonNull
  public EditText searchContactEdit;

  @NonNull
  public ImageView searchContactIconSearch;

  @NonNull
  public RelativeLayout searchContactLayout;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
