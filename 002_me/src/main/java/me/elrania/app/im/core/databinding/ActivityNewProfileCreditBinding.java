package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;

/**
 * The root is a ConstraintLayout, and getRoot returns it with that type.
 */
public final class ActivityNewProfileCreditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public CircleImageView contactHeadImg;

  @NonNull
  public ConstraintLayout contactNameLayout;

  @NonNull
  public ProfileCoverViewFlipper coverFlipper;

  @NonNull
  public ImageView coverImg;

  @NonNull
  public TextView coverImgEditText;

  @NonNull
  public ImageView coverImgGuideArrow;

  @NonNull
  public FrameLayout coverShowLayout;

  @NonNull
  public TextView elraniaId;

  @NonNull
  public ConstraintLayout elraniaIdLayout;

  @NonNull
  public ConstraintLayout feelingLayout;

  @NonNull
  public TextView feelingStatus;

  @NonNull
  public TextView feelingText;

  @NonNull
  public ConstraintLayout genderLayout;

  @NonNull
  public TextView genderText;

  /**
   * getCreditsDelIcon is a field, not a getter, despite the get prefix. The same holds for the
   * other getCredits fields.
   */
  @NonNull
  public ImageView getCreditsDelIcon;

  @NonNull
  public ImageView getCreditsMoneyIcon;

  @NonNull
  public ConstraintLayout getCreditsTipsLayout;

  @NonNull
  public TextView getCreditsTipsText;

  @NonNull
  public ImageView ivCopy;

  @NonNull
  public TextView nameStatus;

  @NonNull
  public TextView nameText;

  /**
   * spaceView is typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public View spaceView;

  /**
   * CommonTitleView is held directly rather than as a nested binding.
   */
  @NonNull
  public CommonTitleView titleView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
