package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraTopbarNavigationBackBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The root and gvTransferBindBack are both LinearLayouts. Use each through its own accessor.
   */
  @NonNull
  public LinearLayout gvTransferBindBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
