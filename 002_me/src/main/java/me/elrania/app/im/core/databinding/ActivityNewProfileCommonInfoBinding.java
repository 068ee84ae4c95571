/*
 * Binds the fourteen required views of R.layout.activity_new_profile_common_info to typed fields;
 * those views are inflated straight into a caller-supplied parent. inflate requires that parent,
 * inflates into it and binds the parent itself, so getRoot returns that parent and no cast is
 * made. bind looks up each ID in order and throws a NullPointerException naming the first one
 * missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityNewProfileCommonInfoBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was handed to bind; it is never cast to a
   * layout class.
   */
  @NonNull
  private View rootView;

  @NonNull
  public ConstraintLayout addressLayout;

  @NonNull
  public TextView addressText;

  @NonNull
  public TextView addressTitle;

  @NonNull
  public ConstraintLayout ageLayout;

  @NonNull
  public TextView ageText;

  @NonNull
  public ConstraintLayout fromLayout;

  @NonNull
  public TextView fromText;

  @NonNull
  public TextView fromTitle;

  @NonNull
  public ImageView ivArrow;

  @NonNull
  public ImageView ivPet;

  @NonNull
  public ConstraintLayout maritalLayout;

  @NonNull
  public TextView maritalText;

  @NonNull
  public ConstraintLayout petLayout;

  @NonNull
  public TextView petTitle;

  private ActivityNewProfileCommonInfoBinding(@NonNull View rootView,
      @NonNull ConstraintLayout addressLayout, @NonNull TextView addressText,
      @NonNull TextView addressTitle, @NonNull ConstraintLayout ageLayout,
      @NonNull TextView ageText, @NonNull ConstraintLayout fromLayout, @NonNull TextView fromText,
      @NonNull TextView fromTitle, @NonNull ImageView ivArrow, @NonNull ImageView ivPet,
      @NonNull ConstraintLayout maritalLayout, @NonNull TextView maritalText,
      @NonNull ConstraintLayout petLayout, @NonNull TextView petTitle) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
    this.ageLayout = ageLayout;
    this.ageText = ageText;
    this.fromLayout = fromLayout;
    this.fromText = fromText;
    this.fromTitle = fromTitle;
    this.ivArrow = ivArrow;
    this.ivPet = ivPet;
    this.maritalLayout = maritalLayout;
    this.maritalText = maritalText;
    this.petLayout = petLayout;
    this.petTitle = petTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, which may hold other children besides this layout's
    // views.
    return rootView;
  }

  /**
   * No single-argument overload and no attach flag: the layout's views always go into parent.
   */
  @NonNull
  public static ActivityNewProfileCommonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so that a null parent fails with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, and
    // bind then receives parent, not a new root.
    inflater.inflate(R.layout.activity_new_profile_common_info, parent);
    // bind searches all of parent's children, so if parent already held a view with one of these
    // IDs, or inflate was called twice on the same parent, the earlier view may be the one bound.
    return bind(parent);
  }

  @NonNull
  public static ActivityNewProfileCommonInfoBinding bind(@NonNull View rootView) {
    int id;
    // If iv_pet is missing, nine lookups succeed and the message names R.id.iv_pet; later IDs such
    // as marital_layout are never checked.
    missingId: {
      id = R.id.address_layout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.age_layout;
      ConstraintLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.from_layout;
      ConstraintLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.from_text;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.from_title;
      TextView fromTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pet;
      ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
      if (ivPet == null) {
        break missingId;
      }

      id = R.id.marital_layout;
      ConstraintLayout maritalLayout = ViewBindings.findChildViewById(rootView, id);
      if (maritalLayout == null) {
        break missingId;
      }

      id = R.id.marital_text;
      TextView maritalText = ViewBindings.findChildViewById(rootView, id);
      if (maritalText == null) {
        break missingId;
      }

      id = R.id.pet_layout;
      ConstraintLayout petLayout = ViewBindings.findChildViewById(rootView, id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.pet_title;
      TextView petTitle = ViewBindings.findChildViewById(rootView, id);
      if (petTitle == null) {
        break missingId;
      }

      // rootView goes in as is; there is no cast, so any View type is accepted as the root.
      return new ActivityNewProfileCommonInfoBinding(rootView, addressLayout, addressText,
          addressTitle, ageLayout, ageText, fromLayout, fromText, fromTitle, ivArrow, ivPet,
          maritalLayout, maritalText, petLayout, petTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
