package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout that exposes one TextView, rechargePendingTime.
 */
public final class LayoutIntetopupRechargePendingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView rechargePendingTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
