package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Uses the same field names as the other ad card bindings but shares no type with them beyond
 * ViewBinding. Callers cannot treat them interchangeably.
 */
public final class SmaatoForLuckyBoxBinding implements ViewBinding {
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
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  /**
   * The constructor is private. All eight references are final.
   */
  private SmaatoForLuckyBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTitle,
      @NonNull TextView adDescription, @NonNull ImageView adIcon, @NonNull Button adAction,
      @NonNull ImageView mainImage, @NonNull RatingBar adRating,
      @NonNull RelativeLayout nativeRelativeLayout) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adAction = adAction;
    this.mainImage = mainImage;
    this.adRating = adRating;
    this.nativeRelativeLayout = nativeRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
