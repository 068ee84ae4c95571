/*
 * Binds the views of the include_country_item_of_phone_number layout: two images, a LinearLayout
 * and two text views under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves iv_add_phone_number, iv_country_icon, ll_features, tv_country_name_with_cc
 * and tv_state in that order and calls the private constructor only once all are found. A missing
 * one ends in a NullPointerException naming its resource.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludeCountryItemOfPhoneNumberBinding implements ViewBinding {
  /**
   * Final, like every field in this class. Once bind has built an instance, none of its references
   * can be reassigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddPhoneNumber;

  @NonNull
  public final ImageView ivCountryIcon;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final TextView tvCountryNameWithCc;

  @NonNull
  public final TextView tvState;

  private IncludeCountryItemOfPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddPhoneNumber, @NonNull ImageView ivCountryIcon,
      @NonNull LinearLayout llFeatures, @NonNull TextView tvCountryNameWithCc,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivAddPhoneNumber = ivAddPhoneNumber;
    this.ivCountryIcon = ivCountryIcon;
    this.llFeatures = llFeatures;
    this.tvCountryNameWithCc = tvCountryNameWithCc;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCountryItemOfPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCountryItemOfPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added to parent below,
    // which then must not be null.
    View root = inflater.inflate(R.layout.include_country_item_of_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCountryItemOfPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id still set. For example, if ll_features is the first
    // one absent, the message names ll_features, and tv_country_name_with_cc and tv_state are
    // never looked up.
    missingId: {
      id = R.id.iv_add_phone_number;
      ImageView ivAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_country_icon;
      ImageView ivCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryIcon == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.tv_country_name_with_cc;
      TextView tvCountryNameWithCc = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameWithCc == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all five lookups succeed, so
      // a wrong root type throws ClassCastException here.
      return new IncludeCountryItemOfPhoneNumberBinding((ConstraintLayout) rootView,
          ivAddPhoneNumber, ivCountryIcon, llFeatures, tvCountryNameWithCc, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
