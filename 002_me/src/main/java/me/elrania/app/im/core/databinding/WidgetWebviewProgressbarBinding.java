package me.elrania.app.im.core.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a ProgressBar, so getRoot returns it without a cast.
 */
public final class WidgetWebviewProgressbarBinding implements ViewBinding {
  @NonNull
  private ProgressBar rootView;

  @NonNull
  public ProgressBar testwebviewProgress;

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }
}
