/*
 * Binds the purchase layout's LinearLayout root to thirteen child views, four of which are
 * included sub-layouts wrapped in their own binding classes: the top bar, the order error block,
 * the product block and the package credit entrance. inflate creates the tree detached, optionally
 * adds it to a parent, then calls bind. bind resolves every id in a fixed order and throws
 * NullPointerException with the resource name of the first id it cannot find. All fields are final
 * and assigned once in the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPurchasePointUserGrade;

  /**
   * Nested binding for the included top bar; the bar's own views are accessed through it.
   */
  @NonNull
  public final TopbarNavigationBackBinding getCreditsBack;

  @NonNull
  public final ImageView getCreditsItemArrow;

  @NonNull
  public final ActivityGetCreditsOrderErrorBinding getCreditsOrderError;

  /**
   * Typed by ActivityGetCreditsProductBinding, so the product area's children come from that
   * layout's binding.
   */
  @NonNull
  public final ActivityGetCreditsProductBinding getCreditsProduct;

  @NonNull
  public final ImageView giftItemArrow;

  @NonNull
  public final ImageView giftItemIcon;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final ImageView ivIconMoney;

  @NonNull
  public final LinearLayout layoutGetCredits;

  /**
   * Here the package credit entrance is an included layout with its own binding, so its views
   * already exist once this object is built, unlike a stub that would still need inflating.
   */
  @NonNull
  public final IncludePackageCreditEntranceBinding layoutPackageEntrance;

  @NonNull
  public final RelativeLayout rlRedeem;

  @NonNull
  public final TextView textView;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPurchasePointUserGrade,
      @NonNull TopbarNavigationBackBinding getCreditsBack,
      @NonNull ImageView getCreditsItemArrow,
      @NonNull ActivityGetCreditsOrderErrorBinding getCreditsOrderError,
      @NonNull ActivityGetCreditsProductBinding getCreditsProduct,
      @NonNull ImageView giftItemArrow, @NonNull ImageView giftItemIcon,
      @NonNull RelativeLayout giftLayout, @NonNull ImageView ivIconMoney,
      @NonNull LinearLayout layoutGetCredits,
      @NonNull IncludePackageCreditEntranceBinding layoutPackageEntrance,
      @NonNull RelativeLayout rlRedeem, @NonNull TextView textView) {
    this.rootView = rootView;
    this.flPurchasePointUserGrade = flPurchasePointUserGrade;
    this.getCreditsBack = getCreditsBack;
    this.getCreditsItemArrow = getCreditsItemArrow;
    this.getCreditsOrderError = getCreditsOrderError;
    this.getCreditsProduct = getCreditsProduct;
    this.giftItemArrow = giftItemArrow;
    this.giftItemIcon = giftItemIcon;
    this.giftLayout = giftLayout;
    this.ivIconMoney = ivIconMoney;
    this.layoutGetCredits = layoutGetCredits;
    this.layoutPackageEntrance = layoutPackageEntrance;
    this.rlRedeem = rlRedeem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root; attaching in the next step still lets bind
    // receive that root rather than the parent.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // attachToParent true is only valid with a non-null parent, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the lookup, so a break out of the block leaves id naming the
    // missing view.
    missingId: {
      id = R.id.fl_purchase_point_user_grade;
      FrameLayout flPurchasePointUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (flPurchasePointUserGrade == null) {
        break missingId;
      }

      id = R.id.get_credits_back;
      // Looked up as a plain View because only the include's root carries this id; the typed inner
      // views are resolved by the nested bind below.
      View getCreditsBack = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsBack == null) {
        break missingId;
      }
      // The nested bind validates the top bar's own children and throws from there if one of them
      // is missing.
      TopbarNavigationBackBinding binding_getCreditsBack = TopbarNavigationBackBinding.bind(getCreditsBack);

      id = R.id.get_credits_item_arrow;
      ImageView getCreditsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemArrow == null) {
        break missingId;
      }

      id = R.id.get_credits_order_error;
      View getCreditsOrderError = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOrderError == null) {
        break missingId;
      }
      ActivityGetCreditsOrderErrorBinding binding_getCreditsOrderError = ActivityGetCreditsOrderErrorBinding.bind(getCreditsOrderError);

      id = R.id.get_credits_product;
      View getCreditsProduct = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsProduct == null) {
        break missingId;
      }
      ActivityGetCreditsProductBinding binding_getCreditsProduct = ActivityGetCreditsProductBinding.bind(getCreditsProduct);

      id = R.id.gift_item_arrow;
      ImageView giftItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (giftItemArrow == null) {
        break missingId;
      }

      id = R.id.gift_item_icon;
      ImageView giftItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftItemIcon == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon_money;
      ImageView ivIconMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMoney == null) {
        break missingId;
      }

      id = R.id.layout_get_credits;
      LinearLayout layoutGetCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetCredits == null) {
        break missingId;
      }

      id = R.id.layout_package_entrance;
      // Same two-step pattern as the other includes: find the include root by id, then let
      // IncludePackageCreditEntranceBinding resolve and check its children.
      View layoutPackageEntrance = ViewBindings.findChildViewById(rootView, id);
      if (layoutPackageEntrance == null) {
        break missingId;
      }
      // A failure inside the entrance layout surfaces from this nested call, reporting that
      // layout's missing id.
      IncludePackageCreditEntranceBinding binding_layoutPackageEntrance = IncludePackageCreditEntranceBinding.bind(layoutPackageEntrance);

      id = R.id.rl_redeem;
      RelativeLayout rlRedeem = ViewBindings.findChildViewById(rootView, id);
      if (rlRedeem == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityPurchaseBinding((LinearLayout) rootView, flPurchasePointUserGrade,
          binding_getCreditsBack, getCreditsItemArrow, binding_getCreditsOrderError,
          binding_getCreditsProduct, giftItemArrow, giftItemIcon, giftLayout, ivIconMoney,
          layoutGetCredits, binding_layoutPackageEntrance, rlRedeem, textView);
    }
    // Converts the integer id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
