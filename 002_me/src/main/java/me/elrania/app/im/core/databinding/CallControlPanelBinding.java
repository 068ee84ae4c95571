package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallControlPanelBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout callMenu;

  @NonNull
  public FrameLayout callMenuContainer;

  /**
   * This is a nested binding, not a view. Reach its widgets through its fields and its root
   * through getRoot().
   */
  @NonNull
  public ActivityCallMenuBinding callMenuMain;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
