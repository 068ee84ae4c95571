package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The same search views as SearchContactHeaderBinding, plus a back icon, ivSearchBack, under a
 * RelativeLayout root.
 */
public final class SearchContactHeaderTopbarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivSearchBack;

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
