package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. It exposes a content LinearLayout and the promInfoCounts
 * TextView.
 */
public final class LayoutIntetopupSecretaryPromInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout promInfoContentLayout;

  @NonNull
  public TextView promInfoCounts;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
