package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as IncludeLightLineBinding: a LinearLayout root with one line child.
 */
public final class IncludeLineBinding implements ViewBinding {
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
