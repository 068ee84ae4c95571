package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root holding only the imgWarningCon image; getRoot returns that root.
 */
public final class ConnectingLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imgWarningCon;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
