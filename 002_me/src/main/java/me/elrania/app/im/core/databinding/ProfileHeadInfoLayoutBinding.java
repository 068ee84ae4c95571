package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;

/**
 * The root is typed as plain View, unlike contactNameLayout, which is a ConstraintLayout.
 */
public final class ProfileHeadInfoLayoutBinding implements ViewBinding {
  @NonNull
  private View rootView;

  /**
   * contactHeadImg is the custom CircleImageView, so its own methods can be called without a cast.
   */
  @NonNull
  public CircleImageView contactHeadImg;

  @NonNull
  public ConstraintLayout contactNameLayout;

  @NonNull
  public ProfileCoverViewFlipper coverFlipper;

  @NonNull
  public ImageView coverImg;

  @NonNull
  public ImageView coverImgGuideArrow;

  @NonNull
  public FrameLayout coverShowLayout;

  @NonNull
  public TextView feeling;

  @NonNull
  public TextView nameTextView;

  @NonNull
  public ImageView nameTextViewArrow;

  /**
   * spaceView is a plain View, so only base View calls apply without a cast.
   */
  @NonNull
  public View spaceView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
