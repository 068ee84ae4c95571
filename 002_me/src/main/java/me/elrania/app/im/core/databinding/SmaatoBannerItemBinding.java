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
 * rootView and nativeRelativeLayout are both RelativeLayout. Only rootView is returned by
 * getRoot(), so layout code must pick the field it means.
 */
public final class SmaatoBannerItemBinding implements ViewBinding {
  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final Button adAction;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RatingBar adRating;

  @NonNull
  public final LinearLayout llMainImage;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  /**
   * The constructor is private. All eight references, root included, are final and fixed for the
   * life of the binding.
   */
  private SmaatoBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTitle,
      @NonNull TextView adDescription, @NonNull Button adAction, @NonNull ImageView mainImage,
      @NonNull RatingBar adRating, @NonNull LinearLayout llMainImage,
      @NonNull RelativeLayout nativeRelativeLayout) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.adDescription = adDescription;
    this.adAction = adAction;
    this.mainImage = mainImage;
    this.adRating = adRating;
    this.llMainImage = llMainImage;
    this.nativeRelativeLayout = nativeRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
