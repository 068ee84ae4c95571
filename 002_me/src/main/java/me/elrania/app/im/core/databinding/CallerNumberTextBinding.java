package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallerNumberTextBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * Held apart from the TextView root, though both share a type.
   */
  @NonNull
  public TextView callCallerNumberText;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
