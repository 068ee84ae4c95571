package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row that holds only the tvConfigTitle text view inside a RelativeLayout root.
 */
public final class ConfigItemTitleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView tvConfigTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
