/*
 * Inflates or binds the smaato_banner_item tree and keeps references to title and description
 * TextViews, an action Button, a main ImageView, a RatingBar, a LinearLayout with id ll_main_image
 * and an inner RelativeLayout. Control runs from either inflate overload into bind, which confirms
 * all seven ids under the RelativeLayout root before creating the instance. Each call builds a new
 * object over the views it is given.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  /**
   * Declared between public fields, but like them it is set once in the constructor; getRoot
   * exposes it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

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

  @NonNull
  public static SmaatoBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmaatoBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; inflate with true would return parent, and
    // bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.smaato_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmaatoBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ad_description;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.ad_action;
      Button adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

      // main_image and ll_main_image are separate ids checked separately; missing either one
      // aborts the bind.
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.ad_rating;
      RatingBar adRating = ViewBindings.findChildViewById(rootView, id);
      if (adRating == null) {
        break missingId;
      }

      id = R.id.ll_main_image;
      LinearLayout llMainImage = ViewBindings.findChildViewById(rootView, id);
      if (llMainImage == null) {
        break missingId;
      }

      id = R.id.native_relative_layout;
      // native_relative_layout is found below the root, so it is a descendant RelativeLayout and
      // never the root itself, even though both share the type.
      RelativeLayout nativeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeRelativeLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a RelativeLayout.
      return new SmaatoBannerItemBinding((RelativeLayout) rootView, adTitle, adDescription,
          adAction, mainImage, adRating, llMainImage, nativeRelativeLayout);
    }
    // Example: if only ad_rating is absent, five lookups succeed, id is R.id.ad_rating, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
