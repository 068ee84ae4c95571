/*
 * Inflates or binds the splash_ad_show_activity tree, whose root is a ConstraintLayout, and keeps
 * a logo TextView, an ad ImageView and a countdown TextView found under it. bind runs the three
 * lookups for both inflate overloads and builds the holder only when all succeed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SplashAdShowActivityBinding implements ViewBinding {
  @NonNull
  public final TextView logoText;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final TextView timeCountDownTv;

  /**
   * Typed as ConstraintLayout so getRoot can return the concrete class.
   */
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

  @NonNull
  public static SplashAdShowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashAdShowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root itself, which bind casts;
    // with true it would return parent.
    View root = inflater.inflate(R.layout.splash_ad_show_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashAdShowActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.ad_img;
      // ad_img is looked up second, so if both it and time_count_down_tv are missing, only ad_img
      // is reported.
      ImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.time_count_down_tv;
      TextView timeCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (timeCountDownTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new SplashAdShowActivityBinding((ConstraintLayout) rootView, logoText, adImg,
          timeCountDownTv);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
