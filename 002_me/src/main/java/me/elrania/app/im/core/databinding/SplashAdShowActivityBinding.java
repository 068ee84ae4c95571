package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ConstraintLayout, so getRoot() returns that type without a cast. Holds the logo,
 * ad image and countdown text.
 */
public final class SplashAdShowActivityBinding implements ViewBinding {
  @NonNull
  public final TextView logoText;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final TextView timeCountDownTv;

  @NonNull
  private final ConstraintLayout rootView;

  private SplashAdShowActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView logoText, @NonNull ImageView adImg, @NonNull TextView timeCountDownTv) {
    this.rootView = rootView;
    this.logoText = logoText;
    this.adImg = adImg;
    this.timeCountDownTv = timeCountDownTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
