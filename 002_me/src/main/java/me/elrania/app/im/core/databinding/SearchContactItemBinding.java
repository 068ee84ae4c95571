package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One search result row with an avatar, name, id, country and an add button. The id field is a
 * TextView, not a numeric id.
 */
public final class SearchContactItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button addBtn;

  @NonNull
  public TextView country;

  @NonNull
  public ImageView headImg;

  @NonNull
  public TextView id;

  @NonNull
  public TextView name;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
