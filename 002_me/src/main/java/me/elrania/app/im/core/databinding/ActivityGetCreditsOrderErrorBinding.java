package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a single button. getRoot returns the LinearLayout root.
 */
public final class ActivityGetCreditsOrderErrorBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button getCreditsOrderErrorBtn;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
