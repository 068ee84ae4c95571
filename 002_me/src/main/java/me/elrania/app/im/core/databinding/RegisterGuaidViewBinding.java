package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the registration guide page. It has a guide image, title and content, a get-start
 * button, login texts, and a privacy-policy line built from separate policy, and, and service
 * texts.
 */
public final class RegisterGuaidViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView and;

  @NonNull
  public ConstraintLayout clGetStart;

  @NonNull
  public Button getStartBtn;

  @NonNull
  public TextView guideContent;

  @NonNull
  public ImageView guideImg;

  @NonNull
  public TextView guideTitle;

  @NonNull
  public TextView policy;

  @NonNull
  public LinearLayout privacyPolicyLayout;

  @NonNull
  public TextView privacyPolicyTip;

  @NonNull
  public TextView service;

  @NonNull
  public TextView tvLogin;

  @NonNull
  public TextView tvLoginTip;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
