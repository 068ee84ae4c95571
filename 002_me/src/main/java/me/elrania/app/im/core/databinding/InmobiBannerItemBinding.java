package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a banner ad item whose root is a RelativeLayout. adView is a separate field
 * from the root, also typed RelativeLayout.
 */
public final class InmobiBannerItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button adAction;

  @NonNull
  public FrameLayout adContent;

  @NonNull
  public TextView adDescription;

  @NonNull
  public ImageView adIcon;

  @NonNull
  public RatingBar adRating;

  @NonNull
  public TextView adSponsored;

  @NonNull
  public TextView adTitle;

  @NonNull
  public RelativeLayout adView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
