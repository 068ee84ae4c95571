package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is one ImageView and TextView pair per step. Fields run in alphabetical order, so Three is
 * listed before Two.
 */
public final class PortoutStepBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivStepOne;

  @NonNull
  public ImageView ivStepThree;

  @NonNull
  public ImageView ivStepTwo;

  @NonNull
  public TextView tvStepOne;

  @NonNull
  public TextView tvStepThree;

  @NonNull
  public TextView tvStepTwo;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
