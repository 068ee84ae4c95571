package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root with one line child, with the same fields as IncludeLineBinding.
 */
public final class IncludeLineColorEeeeeeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View line;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
