package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.CommonTitleView;

/**
 * genderLayout, genderText and nameText reuse names found in ActivityNewProfileCreditBinding, but
 * each class holds its own references.
 */
public final class ActivityNewProfileFacebookBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView descriptText;

  @NonNull
  public ConstraintLayout genderLayout;

  @NonNull
  public TextView genderText;

  /**
   * headImg is a plain ImageView, while the credit profile uses CircleImageView for its head
   * image.
   */
  @NonNull
  public ImageView headImg;

  @NonNull
  public ImageView headImgArrow;

  @NonNull
  public ConstraintLayout headImgLayout;

  @NonNull
  public TextView headImgText;

  @NonNull
  public ConstraintLayout nameLayout;

  @NonNull
  public TextView nameText;

  @NonNull
  public CommonTitleView titleView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
