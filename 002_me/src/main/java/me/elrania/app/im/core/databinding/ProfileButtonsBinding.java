package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two buttons, leftBtn and rightBtn, under the LinearLayout root that getRoot returns.
 */
public final class ProfileButtonsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button leftBtn;

  @NonNull
  public Button rightBtn;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
