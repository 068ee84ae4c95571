/*
 * Holds two ImageViews and three TextViews of item_purchase_adjust_product_remove_ad beneath a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up the five ids
 * in declaration order and either constructs the holder or throws, naming the first missing id.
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

public final class ItemPurchaseAdjustProductRemoveAdBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Uses the same id name as a view in item_purchase_adjust_product. The lookup is confined to
   * this binding's root, so the two never clash.
   */
  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvRemoveAdBilled;

  @NonNull
  public TextView tvRemoveAdPrice;

  @NonNull
  public TextView tvRemoveAdSubject;

  private ItemPurchaseAdjustProductRemoveAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView getCreditsItemArrow, @NonNull ImageView ivIcon,
      @NonNull TextView tvRemoveAdBilled, @NonNull TextView tvRemoveAdPrice,
      @NonNull TextView tvRemoveAdSubject) {
    this.rootView = rootView;
    this.getCreditsItemArrow = getCreditsItemArrow;
    this.ivIcon = ivIcon;
    this.tvRemoveAdBilled = tvRemoveAdBilled;
    this.tvRemoveAdPrice = tvRemoveAdPrice;
    this.tvRemoveAdSubject = tvRemoveAdSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseAdjustProductRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseAdjustProductRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; the view is attached below when asked for.
    View root = inflater.inflate(R.layout.item_purchase_adjust_product_remove_ad, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseAdjustProductRemoveAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if tv_remove_ad_billed is missing, both ImageViews have been found, the price and
      // subject texts are never searched, and the message names tv_remove_ad_billed.
      id = R.id.get_credits_item_arrow;
      ImageView getCreditsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_remove_ad_billed;
      TextView tvRemoveAdBilled = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdBilled == null) {
        break missingId;
      }

      id = R.id.tv_remove_ad_price;
      TextView tvRemoveAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdPrice == null) {
        break missingId;
      }

      id = R.id.tv_remove_ad_subject;
      TextView tvRemoveAdSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdSubject == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check, after all five children were found.
      return new ItemPurchaseAdjustProductRemoveAdBinding((ConstraintLayout) rootView,
          getCreditsItemArrow, ivIcon, tvRemoveAdBilled, tvRemoveAdPrice, tvRemoveAdSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
