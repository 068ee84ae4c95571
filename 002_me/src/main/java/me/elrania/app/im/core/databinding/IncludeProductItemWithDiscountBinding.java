/*
 * Gives direct, typed access to the three text views of the include_product_item_with_discount
 * layout, whose root is a RelativeLayout. Both inflate overloads build the tree and pass its root
 * to bind. bind finds tv_discount, tv_product_period and tv_product_price in that order and throws
 * a NullPointerException naming the first one missing, so a returned binding has all three set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludeProductItemWithDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvProductPeriod;

  @NonNull
  public final TextView tvProductPrice;

  private IncludeProductItemWithDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDiscount, @NonNull TextView tvProductPeriod,
      @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvProductPeriod = tvProductPeriod;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductItemWithDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductItemWithDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.include_product_item_with_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductItemWithDiscountBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    // id is assigned before each lookup, so after a break it holds the id whose lookup came back
    // null.
    missingId: {
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_product_period;
      TextView tvProductPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPeriod == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's RelativeLayout root; any other view type fails
      // with a ClassCastException.
      return new IncludeProductItemWithDiscountBinding((RelativeLayout) rootView, tvDiscount,
          tvProductPeriod, tvProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
