package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallPstnKeypadBottomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * callKeypadBtoomBtn is a RelativeLayout container, while the end and hide controls are
   * ImageViews.
   */
  @NonNull
  public RelativeLayout callKeypadBtoomBtn;

  @NonNull
  public ImageView callKeypadEnd;

  @NonNull
  public ImageView callKeypadHide;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
