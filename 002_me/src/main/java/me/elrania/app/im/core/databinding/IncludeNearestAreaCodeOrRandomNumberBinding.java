/*
 * Holds typed references to the views of the include_nearest_area_code_or_random_number layout, so
 * callers can reach them without repeated id lookups. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up each required child by id, stops at the first
 * one it cannot find, and otherwise hands them all to the private constructor. Every field is
 * final, so one instance stays tied to the tree it was bound to, and getRoot returns that tree's
 * top view for placing on screen.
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

public final class IncludeNearestAreaCodeOrRandomNumberBinding implements ViewBinding {
  /**
   * The same View that was passed to bind, cast to ConstraintLayout; it is not public and is
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout includeLocate;

  @NonNull
  public final ConstraintLayout includeRandomPhoneNumber;

  @NonNull
  public final ConstraintLayout includeVanityTollFreeNumber;

  @NonNull
  public final ImageView ivIconLocate;

  @NonNull
  public final ImageView ivRandomPhoneNumber;

  @NonNull
  public final ImageView ivVanityTollFreeNumber;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final TextView tvRandomPhoneNumber;

  @NonNull
  public final TextView tvVanityTollFreeNumber;

  @NonNull
  public final TextView tvVanityTollFreeNumberExample;

  private IncludeNearestAreaCodeOrRandomNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout includeLocate, @NonNull ConstraintLayout includeRandomPhoneNumber,
      @NonNull ConstraintLayout includeVanityTollFreeNumber, @NonNull ImageView ivIconLocate,
      @NonNull ImageView ivRandomPhoneNumber, @NonNull ImageView ivVanityTollFreeNumber,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull TextView tvRandomPhoneNumber,
      @NonNull TextView tvVanityTollFreeNumber,
      @NonNull TextView tvVanityTollFreeNumberExample) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.includeLocate = includeLocate;
    this.includeRandomPhoneNumber = includeRandomPhoneNumber;
    this.includeVanityTollFreeNumber = includeVanityTollFreeNumber;
    this.ivIconLocate = ivIconLocate;
    this.ivRandomPhoneNumber = ivRandomPhoneNumber;
    this.ivVanityTollFreeNumber = ivVanityTollFreeNumber;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.tvRandomPhoneNumber = tvRandomPhoneNumber;
    this.tvVanityTollFreeNumber = tvVanityTollFreeNumber;
    this.tvVanityTollFreeNumberExample = tvVanityTollFreeNumberExample;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNearestAreaCodeOrRandomNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no parent-specific layout
    // params; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNearestAreaCodeOrRandomNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a given parent only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.include_nearest_area_code_or_random_number, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload avoids
      // this by always passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNearestAreaCodeOrRandomNumberBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the last attempted id after a
    // break, which the error path below reads.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The lookups run in constructor-parameter order, so the first missing view decides the
      // reported id; for example, if imageView5 and imageView6 exist but include_locate does not,
      // id is R.id.include_locate when the block is left.
      id = R.id.imageView5;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an id
      // placed on the root would count as missing.
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.include_locate;
      ConstraintLayout includeLocate = ViewBindings.findChildViewById(rootView, id);
      if (includeLocate == null) {
        break missingId;
      }

      id = R.id.include_random_phone_number;
      ConstraintLayout includeRandomPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRandomPhoneNumber == null) {
        break missingId;
      }

      id = R.id.include_vanity_toll_free_number;
      ConstraintLayout includeVanityTollFreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeVanityTollFreeNumber == null) {
        break missingId;
      }

      id = R.id.iv_icon_locate;
      ImageView ivIconLocate = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLocate == null) {
        break missingId;
      }

      id = R.id.iv_random_phone_number;
      ImageView ivRandomPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivRandomPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_vanity_toll_free_number;
      ImageView ivVanityTollFreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivVanityTollFreeNumber == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 through line5 are typed as plain View, so a view of any class carrying these ids
      // satisfies the lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.tv_random_phone_number;
      TextView tvRandomPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_vanity_toll_free_number;
      TextView tvVanityTollFreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityTollFreeNumber == null) {
        break missingId;
      }

      id = R.id.tv_vanity_toll_free_number_example;
      TextView tvVanityTollFreeNumberExample = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityTollFreeNumberExample == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast assumes the layout's root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new IncludeNearestAreaCodeOrRandomNumberBinding((ConstraintLayout) rootView, imageView5,
          imageView6, includeLocate, includeRandomPhoneNumber, includeVanityTollFreeNumber,
          ivIconLocate, ivRandomPhoneNumber, ivVanityTollFreeNumber, line1, line2, line3, line4,
          line5, tvRandomPhoneNumber, tvVanityTollFreeNumber, tvVanityTollFreeNumberExample);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, rather than leaving a null field to fail later at
    // some unrelated use site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
