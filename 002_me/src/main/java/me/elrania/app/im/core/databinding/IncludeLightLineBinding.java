package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout that only holds a single divider view named line.
 */
public final class IncludeLightLineBinding implements ViewBinding {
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
