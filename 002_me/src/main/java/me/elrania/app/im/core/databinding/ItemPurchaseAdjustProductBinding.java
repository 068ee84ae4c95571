/*
 * Gives typed access to nine id-bearing views of item_purchase_adjust_product under a
 * ConstraintLayout root: a LinearLayout price container, two ImageViews and six TextViews. Either
 * inflate overload leads to bind. bind resolves the ids in declaration order and constructs the
 * holder only when all nine are present. The first absent id ends the search and is named in the
 * exception.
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

public final class ItemPurchaseAdjustProductBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Declared and looked up as a LinearLayout. A view of another class under cl_price_container
   * throws ClassCastException when bind assigns it.
   */
  @NonNull
  public LinearLayout clPriceContainer;

  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public TextView getCreditsItemSubjectText;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvBonusCredit;

  @NonNull
  public TextView tvOriginPrice;

  @NonNull
  public TextView tvPackageType;

  @NonNull
  public TextView tvPrice;

  @NonNull
  public TextView tvTag;

  /**
   * Private, so instances exist only through bind, which has checked each reference for null.
   */
  private ItemPurchaseAdjustProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clPriceContainer, @NonNull ImageView getCreditsItemArrow,
      @NonNull TextView getCreditsItemSubjectText, @NonNull ImageView ivIcon,
      @NonNull TextView tvBonusCredit, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvPackageType, @NonNull TextView tvPrice, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clPriceContainer = clPriceContainer;
    this.getCreditsItemArrow = getCreditsItemArrow;
    this.getCreditsItemSubjectText = getCreditsItemSubjectText;
    this.ivIcon = ivIcon;
    this.tvBonusCredit = tvBonusCredit;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPackageType = tvPackageType;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseAdjustProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent layout parameters, and the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseAdjustProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only shapes layout parameters,
    // and the flag below decides about attaching.
    View root = inflater.inflate(R.layout.item_purchase_adjust_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseAdjustProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if tv_origin_price is missing, the first five lookups succeed, tv_package_type
      // through tv_tag are skipped, and the message names tv_origin_price.
      id = R.id.cl_price_container;
      LinearLayout clPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPriceContainer == null) {
        break missingId;
      }

      id = R.id.get_credits_item_arrow;
      ImageView getCreditsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemArrow == null) {
        break missingId;
      }

      id = R.id.get_credits_item_subject_text;
      TextView getCreditsItemSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemSubjectText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_bonus_credit;
      TextView tvBonusCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusCredit == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_package_type;
      TextView tvPackageType = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageType == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Six TextView arguments follow one another here. Their order must track the constructor
      // exactly, because the compiler cannot catch a swap between them.
      return new ItemPurchaseAdjustProductBinding((ConstraintLayout) rootView, clPriceContainer,
          getCreditsItemArrow, getCreditsItemSubjectText, ivIcon, tvBonusCredit, tvOriginPrice,
          tvPackageType, tvPrice, tvTag);
    }
    // Converts the failing id to its resource name, so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
