package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout with one public TextView, tvText.
 */
public final class LayoutFavoriteAddedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
