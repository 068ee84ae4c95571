package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the activated-account and login-account rows under a LinearLayout root.
 */
public final class RebindActivatedAccountBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout activatedAccountLayout;

  @NonNull
  public LinearLayout loginAccountLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
