/*
 * Wraps item_pay_phone_number: a ConstraintLayout root containing a nested ConstraintLayout, a
 * check ImageView and three TextViews. Both inflate overloads end in bind. bind finds the five ids
 * in declaration order and builds the holder when all exist; otherwise it throws, naming the first
 * one missing.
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

public final class ItemPayPhoneNumberBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, found by cl_pay_item below the root. It is a separate object from
   * rootView, because findChildViewById searches the root's children and never matches the root
   * itself.
   */
  @NonNull
  public ConstraintLayout clPayItem;

  @NonNull
  public ImageView ivPayCheck;

  @NonNull
  public TextView tvBilledPeriodDescription;

  @NonNull
  public TextView tvPayDescription;

  @NonNull
  public TextView tvPayPrice;

  private ItemPayPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPayItem, @NonNull ImageView ivPayCheck,
      @NonNull TextView tvBilledPeriodDescription, @NonNull TextView tvPayDescription,
      @NonNull TextView tvPayPrice) {
    this.rootView = rootView;
    this.clPayItem = clPayItem;
    this.ivPayCheck = ivPayCheck;
    this.tvBilledPeriodDescription = tvBilledPeriodDescription;
    this.tvPayDescription = tvPayDescription;
    this.tvPayPrice = tvPayPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot to a container, and no parent layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if iv_pay_check is missing, cl_pay_item has already been found but is discarded.
      // The three TextView ids are not searched, and the message names iv_pay_check.
      id = R.id.cl_pay_item;
      ConstraintLayout clPayItem = ViewBindings.findChildViewById(rootView, id);
      if (clPayItem == null) {
        break missingId;
      }

      id = R.id.iv_pay_check;
      ImageView ivPayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCheck == null) {
        break missingId;
      }

      id = R.id.tv_billed_period_description;
      TextView tvBilledPeriodDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledPeriodDescription == null) {
        break missingId;
      }

      id = R.id.tv_pay_description;
      TextView tvPayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDescription == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step, so a wrong root type throws ClassCastException
      // only after every child was found.
      return new ItemPayPhoneNumberBinding((ConstraintLayout) rootView, clPayItem, ivPayCheck,
          tvBilledPeriodDescription, tvPayDescription, tvPayPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
