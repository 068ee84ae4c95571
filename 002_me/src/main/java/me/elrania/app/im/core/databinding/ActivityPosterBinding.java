package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.modules.point.view.ResizableImageView;

/**
 * Binding rooted at a RelativeLayout rather than a LinearLayout, so getRoot returns a
 * RelativeLayout.
 */
public final class ActivityPosterBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ConstraintLayout clContainer;

  @NonNull
  public FrameLayout flBack;

  @NonNull
  public ImageView ivFacebook;

  @NonNull
  public ImageView ivMore;

  /**
   * Typed as ResizableImageView from another package, so its own methods are available without a
   * cast.
   */
  @NonNull
  public ResizableImageView ivPoster;

  @NonNull
  public ImageView ivTwitter;

  @NonNull
  public LinearLayout llFacebook;

  @NonNull
  public LinearLayout llMore;

  @NonNull
  public LinearLayout llTwitter;

  @NonNull
  public RelativeLayout rlTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
