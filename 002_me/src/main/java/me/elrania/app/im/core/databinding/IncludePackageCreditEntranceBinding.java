/*
 * Binds the four text views of the include_package_credit_entrance layout to typed fields. inflate
 * creates the tree and passes its root to bind, which looks up each view by id and throws
 * NullPointerException naming the first missing one. The fields are not final, so they may be
 * reassigned after bind returns.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludePackageCreditEntranceBinding implements ViewBinding {
  /**
   * The bound root, exposed only through getRoot and required to be a ConstraintLayout.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView tvDescPlan;

  @NonNull
  public TextView tvLabelFairUse;

  /**
   * The field name follows its resource id, tv_lable_best_seller, so the layout must use that
   * exact spelling for the lookup to succeed.
   */
  @NonNull
  public TextView tvLableBestSeller;

  @NonNull
  public TextView tvPackagePrice;

  /**
   * Called only by bind, once all four views have been found.
   */
  private IncludePackageCreditEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescPlan, @NonNull TextView tvLabelFairUse,
      @NonNull TextView tvLableBestSeller, @NonNull TextView tvPackagePrice) {
    this.rootView = rootView;
    this.tvDescPlan = tvDescPlan;
    this.tvLabelFairUse = tvLabelFairUse;
    this.tvLableBestSeller = tvLableBestSeller;
    this.tvPackagePrice = tvPackagePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePackageCreditEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackageCreditEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always the layout root; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.include_package_credit_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackageCreditEntranceBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.tv_desc_plan;
      TextView tvDescPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPlan == null) {
        break missingId;
      }

      id = R.id.tv_label_fair_use;
      TextView tvLabelFairUse = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFairUse == null) {
        break missingId;
      }

      // The id spelling must match the layout, or this lookup breaks out as missing.
      id = R.id.tv_lable_best_seller;
      TextView tvLableBestSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvLableBestSeller == null) {
        break missingId;
      }

      id = R.id.tv_package_price;
      TextView tvPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new IncludePackageCreditEntranceBinding((ConstraintLayout) rootView, tvDescPlan,
          tvLabelFairUse, tvLableBestSeller, tvPackagePrice);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
