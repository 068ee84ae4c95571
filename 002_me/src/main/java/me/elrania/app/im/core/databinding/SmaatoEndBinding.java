package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an ad card's title, description, icon, action button, image and rating. adview is a
 * LinearLayout, and getRoot() returns the RelativeLayout root instead.
 */
public final class SmaatoEndBinding implements ViewBinding {
  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final Button adAction;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RatingBar adRating;

  @NonNull
  public final LinearLayout adview;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  /**
   * The constructor is private. The nine references, root included, are final and never
   * reassigned.
   */
  private SmaatoEndBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTitle,
      @NonNull TextView adDescription, @NonNull ImageView adIcon, @NonNull Button adAction,
      @NonNull ImageView mainImage, @NonNull RatingBar adRating, @NonNull LinearLayout adview,
      @NonNull RelativeLayout nativeRelativeLayout) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adAction = adAction;
    this.mainImage = mainImage;
    this.adRating = adRating;
    this.adview = adview;
    this.nativeRelativeLayout = nativeRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
