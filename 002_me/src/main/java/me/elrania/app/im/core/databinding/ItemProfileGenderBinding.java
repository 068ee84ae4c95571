package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Profile gender item with separate male and female LinearLayouts and icons; the three divider
 * fields are plain Views, not TextViews.
 */
public final class ItemProfileGenderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivFemale;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivMale;

  @NonNull
  public LinearLayout llContainerGender;

  @NonNull
  public LinearLayout llGenderFemale;

  @NonNull
  public LinearLayout llGenderMale;

  @NonNull
  public RelativeLayout rlContainer;

  @NonNull
  public TextView tvLabel;

  @NonNull
  public TextView tvText;

  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideMidTop;

  @NonNull
  public View viewDivideTop;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
