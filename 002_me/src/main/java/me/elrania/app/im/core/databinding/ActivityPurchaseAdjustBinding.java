/*
 * Binds the purchase-adjust layout, whose LinearLayout root holds plain views, a ViewStub and
 * three included sub-layouts that each get their own binding object. inflate builds the view tree
 * detached, optionally adds it to a parent, and hands it to bind. bind walks twelve ids in a fixed
 * order, wraps each included child with that layout's bind, and throws NullPointerException naming
 * the first id not found. The resulting object does not change after construction: all fields are
 * final and set once by the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class ActivityPurchaseAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTopBonusTip;

  /**
   * Nested binding for the included top bar; its inner views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final TopbarNavigationBackBinding getCreditsBack;

  @NonNull
  public final ActivityGetCreditsOrderErrorBinding getCreditsOrderError;

  /**
   * Bound with the product layout's own binding class, so the product views are typed by that
   * layout, not by this one.
   */
  @NonNull
  public final LayoutPurchaseAdjustProductBinding getCreditsProduct;

  @NonNull
  public final ImageView giftItemArrow;

  @NonNull
  public final ImageView giftItemIcon;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final LinearLayout layoutGetCredits;

  /**
   * Held as the unexpanded stub; inflating a ViewStub removes it from the hierarchy, so after that
   * this reference no longer points at a live child.
   */
  @NonNull
  public final ViewStub layoutPackageEntranceForUs;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public final TextView tvFeedback;

  private ActivityPurchaseAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTopBonusTip, @NonNull TopbarNavigationBackBinding getCreditsBack,
      @NonNull ActivityGetCreditsOrderErrorBinding getCreditsOrderError,
      @NonNull LayoutPurchaseAdjustProductBinding getCreditsProduct,
      @NonNull ImageView giftItemArrow, @NonNull ImageView giftItemIcon,
      @NonNull RelativeLayout giftLayout, @NonNull LinearLayout layoutGetCredits,
      @NonNull ViewStub layoutPackageEntranceForUs, @NonNull LinearLayout llNotes,
      @NonNull TextView privateBuyNoteBillingPeriodTip, @NonNull TextView tvFeedback) {
    this.rootView = rootView;
    this.flTopBonusTip = flTopBonusTip;
    this.getCreditsBack = getCreditsBack;
    this.getCreditsOrderError = getCreditsOrderError;
    this.getCreditsProduct = getCreditsProduct;
    this.giftItemArrow = giftItemArrow;
    this.giftItemIcon = giftItemIcon;
    this.giftLayout = giftLayout;
    this.layoutGetCredits = layoutGetCredits;
    this.layoutPackageEntranceForUs = layoutPackageEntranceForUs;
    this.llNotes = llNotes;
    this.privateBuyNoteBillingPeriodTip = privateBuyNoteBillingPeriodTip;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself; attachment, if asked for,
    // happens in the next step so bind still gets that root.
    View root = inflater.inflate(R.layout.activity_purchase_adjust, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseAdjustBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so when a break leaves the block it still holds the
    // id that failed.
    missingId: {
      id = R.id.fl_top_bonus_tip;
      FrameLayout flTopBonusTip = ViewBindings.findChildViewById(rootView, id);
      if (flTopBonusTip == null) {
        break missingId;
      }

      id = R.id.get_credits_back;
      // Included layouts are looked up as a plain View under the include's id, and their typed
      // children are resolved by the nested bind call that follows.
      View getCreditsBack = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsBack == null) {
        break missingId;
      }
      // The nested bind checks the include's own children, so a view missing inside the top bar
      // throws from that call with its own id, not from this method.
      TopbarNavigationBackBinding binding_getCreditsBack = TopbarNavigationBackBinding.bind(getCreditsBack);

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
      LayoutPurchaseAdjustProductBinding binding_getCreditsProduct = LayoutPurchaseAdjustProductBinding.bind(getCreditsProduct);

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

      id = R.id.layout_get_credits;
      LinearLayout layoutGetCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetCredits == null) {
        break missingId;
      }

      id = R.id.layout_package_entrance_for_us;
      // The lookup expects the stub itself, so bind has to run on a tree whose stub has not yet
      // been inflated; otherwise the id no longer resolves to a ViewStub and binding fails.
      ViewStub layoutPackageEntranceForUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutPackageEntranceForUs == null) {
        break missingId;
      }

      id = R.id.ll_notes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.private_buy_note_billing_period_tip;
      TextView privateBuyNoteBillingPeriodTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteBillingPeriodTip == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPurchaseAdjustBinding((LinearLayout) rootView, flTopBonusTip,
          binding_getCreditsBack, binding_getCreditsOrderError, binding_getCreditsProduct,
          giftItemArrow, giftItemIcon, giftLayout, layoutGetCredits, layoutPackageEntranceForUs,
          llNotes, privateBuyNoteBillingPeriodTip, tvFeedback);
    }
    // Reached only through a break, so id is always the last id tried; getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
