package me.elrania.app.im.core.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RelativeLayout root with a close button, image and progress bar. getRoot is typed
 * RelativeLayout, so callers need no cast.
 */
public final class ActivityAdImgFullscreenBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageButton ibClose;

  @NonNull
  public ImageView ivImg;

  @NonNull
  public ProgressBar progress;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
