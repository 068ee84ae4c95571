/*
 * Inflates or binds the smaato_for_lucky_box tree and keeps typed references to seven views under
 * its RelativeLayout root: title and description TextViews, icon and main ImageViews, an action
 * Button, a RatingBar and an inner RelativeLayout. bind performs the lookups for both inflate
 * overloads and constructs the object only once every id is found, so a half-filled binding never
 * escapes.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * All references are final, so the binding does not follow later changes to the view tree;
 * replacing a child after bind leaves the field pointing at the old view.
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

  @NonNull
  public static SmaatoForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless, unattached inflate; the caller attaches getRoot to a container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmaatoForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the new root rather than parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.smaato_for_lucky_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmaatoForLuckyBoxBinding bind(@NonNull View rootView) {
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

      // The lookup sequence matches the field order; changing it changes which id is named when
      // several are missing.
      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_action;
      Button adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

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

      id = R.id.native_relative_layout;
      RelativeLayout nativeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeRelativeLayout == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a RelativeLayout, even when all seven
      // children were found.
      return new SmaatoForLuckyBoxBinding((RelativeLayout) rootView, adTitle, adDescription, adIcon,
          adAction, mainImage, adRating, nativeRelativeLayout);
    }
    // Example: a tree lacking only native_relative_layout passes six lookups, exits with id at
    // R.id.native_relative_layout, and the message ends with that resource's package:id/ name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
