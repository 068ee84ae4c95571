package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ExtendNumberPeriodEntranceView;

/**
 * The root and the entrance field share the type ExtendNumberPeriodEntranceView, and getRoot
 * returns rootView with that type.
 */
public final class LayoutExtendNumberPeriodEntranceBinding implements ViewBinding {
  @NonNull
  private ExtendNumberPeriodEntranceView rootView;

  @NonNull
  public ExtendNumberPeriodEntranceView entrance;

  @Override
  @NonNull
  public ExtendNumberPeriodEntranceView getRoot() {
    return rootView;
  }
}
