package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DisconnectedLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  /**
   * A RelativeLayout child held in its own field, apart from the root that getRoot returns.
   */
  @NonNull
  public RelativeLayout disconnectedRetry;

  @NonNull
  public ImageView imgWarning;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
