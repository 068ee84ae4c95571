/*
 * Binds the activity_get_credits_offer_item layout, whose RelativeLayout root holds three
 * TextViews, two ImageViews, a LinearLayout and a nested RelativeLayout. bind checks all seven ids
 * in alphabetical order of their names. It either returns a binding with every field set or throws
 * a NullPointerException naming the first absent id. The inflate overloads only create the view
 * tree and delegate to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGetCreditsOfferItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView itemCredits;

  @NonNull
  public ImageView itemPhoto;

  @NonNull
  public TextView itemText;

  @NonNull
  public TextView itemTitle;

  @NonNull
  public ImageView ivBannerImage;

  @NonNull
  public LinearLayout llText;

  @NonNull
  public RelativeLayout rlNormalWall;

  /**
   * Private constructor: bind null-checks every argument before it gets here, so all public fields
   * hold real views.
   */
  private ActivityGetCreditsOfferItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemCredits, @NonNull ImageView itemPhoto, @NonNull TextView itemText,
      @NonNull TextView itemTitle, @NonNull ImageView ivBannerImage, @NonNull LinearLayout llText,
      @NonNull RelativeLayout rlNormalWall) {
    this.rootView = rootView;
    this.itemCredits = itemCredits;
    this.itemPhoto = itemPhoto;
    this.itemText = itemText;
    this.itemTitle = itemTitle;
    this.ivBannerImage = ivBannerImage;
    this.llText = llText;
    this.rlNormalWall = rlNormalWall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCreditsOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCreditsOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater and honoured afterwards with addView, so
    // the parent is used first for layout parameters only. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_get_credits_offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCreditsOfferItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code. id keeps the id of
    // the missing view: for example, R.id.item_title when the title is absent, which becomes
    // package:id/item_title in the message.
    missingId: {
      id = R.id.item_credits;
      TextView itemCredits = ViewBindings.findChildViewById(rootView, id);
      if (itemCredits == null) {
        break missingId;
      }

      id = R.id.item_photo;
      ImageView itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.rl_normal_wall;
      RelativeLayout rlNormalWall = ViewBindings.findChildViewById(rootView, id);
      if (rlNormalWall == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityGetCreditsOfferItemBinding((RelativeLayout) rootView, itemCredits,
          itemPhoto, itemText, itemTitle, ivBannerImage, llText, rlNormalWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
