/*
 * Gives typed access to the views of the include_package_credit_entrance_adjust layout. inflate
 * builds the tree and hands its root to bind, which resolves eight children by id in a fixed order
 * and throws on the first one that is missing. The fields are not final, so code holding an
 * instance can replace any reference after construction, and then getRoot or a field returns
 * whatever was last assigned.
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

public final class IncludePackageCreditEntranceAdjustBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and bind casts it to ConstraintLayout.
   */
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Typed LinearLayout despite the cl prefix, so the layout must declare
   * cl_buy_package_price_container as a LinearLayout or a subclass of it.
   */
  @NonNull
  public LinearLayout clBuyPackagePriceContainer;

  @NonNull
  public ImageView ivBuyPackageArrow;

  @NonNull
  public ImageView ivBuyPackageIcon;

  @NonNull
  public TextView tvBuyPackageOriginPrice;

  @NonNull
  public TextView tvBuyPackagePrice;

  @NonNull
  public TextView tvBuyPackageSubTitle;

  @NonNull
  public TextView tvBuyPackageTitle;

  /**
   * Plain View type, so any widget with the view_divide id is accepted.
   */
  @NonNull
  public View viewDivide;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private IncludePackageCreditEntranceAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clBuyPackagePriceContainer, @NonNull ImageView ivBuyPackageArrow,
      @NonNull ImageView ivBuyPackageIcon, @NonNull TextView tvBuyPackageOriginPrice,
      @NonNull TextView tvBuyPackagePrice, @NonNull TextView tvBuyPackageSubTitle,
      @NonNull TextView tvBuyPackageTitle, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.clBuyPackagePriceContainer = clBuyPackagePriceContainer;
    this.ivBuyPackageArrow = ivBuyPackageArrow;
    this.ivBuyPackageIcon = ivBuyPackageIcon;
    this.tvBuyPackageOriginPrice = tvBuyPackageOriginPrice;
    this.tvBuyPackagePrice = tvBuyPackagePrice;
    this.tvBuyPackageSubTitle = tvBuyPackageSubTitle;
    this.tvBuyPackageTitle = tvBuyPackageTitle;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePackageCreditEntranceAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackageCreditEntranceAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root even when a parent is
    // given; the parent then only shapes layout params.
    View root = inflater.inflate(R.layout.include_package_credit_entrance_adjust, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackageCreditEntranceAdjustBinding bind(@NonNull View rootView) {
    // Kept outside the block so that its last value survives the break.
    int id;
    // Leaves the block as soon as one lookup returns null, with id naming that view.
    missingId: {
      id = R.id.cl_buy_package_price_container;
      // The generic lookup returns a View of the type being assigned; a view of another class
      // under this id fails with ClassCastException here.
      LinearLayout clBuyPackagePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBuyPackagePriceContainer == null) {
        break missingId;
      }

      id = R.id.iv_buy_package_arrow;
      ImageView ivBuyPackageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyPackageArrow == null) {
        break missingId;
      }

      id = R.id.iv_buy_package_icon;
      ImageView ivBuyPackageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyPackageIcon == null) {
        break missingId;
      }

      id = R.id.tv_buy_package_origin_price;
      TextView tvBuyPackageOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPackageOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_buy_package_price;
      TextView tvBuyPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_buy_package_sub_title;
      TextView tvBuyPackageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPackageSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_package_title;
      TextView tvBuyPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPackageTitle == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a ConstraintLayout, or the
      // cast throws.
      return new IncludePackageCreditEntranceAdjustBinding((ConstraintLayout) rootView,
          clBuyPackagePriceContainer, ivBuyPackageArrow, ivBuyPackageIcon, tvBuyPackageOriginPrice,
          tvBuyPackagePrice, tvBuyPackageSubTitle, tvBuyPackageTitle, viewDivide);
    }
    // Builds a readable name from the id that was last tried, the first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
