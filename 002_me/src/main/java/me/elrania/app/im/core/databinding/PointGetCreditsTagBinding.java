package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the get-credits tag. getRoot returns the LinearLayout root, not llBenefit, which is
 * a separate LinearLayout field.
 */
public final class PointGetCreditsTagBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llBenefit;

  @NonNull
  public TextView tvInactivated;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
