/*
 * Holds typed references to the views of the layout_ad_user_style_display_three layout: a
 * LinearLayout root containing two LinearLayout rows and four text views. The inflate methods
 * create the view tree and pass its root to bind, which resolves each child by id. A layout
 * lacking any of these ids fails in bind with a NullPointerException that names the first absent
 * id. Callers use the public fields to show the texts and getRoot to insert the layout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutAdUserStyleDisplayThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout displayThreeLlFreeTrialProduct;

  @NonNull
  public final LinearLayout displayThreeLlNormalProduct;

  @NonNull
  public final TextView tvFreeTrialProductFreeForDays;

  @NonNull
  public final TextView tvFreeTrialProductTitle;

  @NonNull
  public final TextView tvNormalProductSubscribePeriod;

  @NonNull
  public final TextView tvNormalProductSubscribePrice;

  /**
   * Private, so a binding can only come from bind, where each argument has already been checked to
   * be non-null.
   */
  private LayoutAdUserStyleDisplayThreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout displayThreeLlFreeTrialProduct,
      @NonNull LinearLayout displayThreeLlNormalProduct,
      @NonNull TextView tvFreeTrialProductFreeForDays, @NonNull TextView tvFreeTrialProductTitle,
      @NonNull TextView tvNormalProductSubscribePeriod,
      @NonNull TextView tvNormalProductSubscribePrice) {
    this.rootView = rootView;
    this.displayThreeLlFreeTrialProduct = displayThreeLlFreeTrialProduct;
    this.displayThreeLlNormalProduct = displayThreeLlNormalProduct;
    this.tvFreeTrialProductFreeForDays = tvFreeTrialProductFreeForDays;
    this.tvFreeTrialProductTitle = tvFreeTrialProductTitle;
    this.tvNormalProductSubscribePeriod = tvNormalProductSubscribePeriod;
    this.tvNormalProductSubscribePrice = tvNormalProductSubscribePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdUserStyleDisplayThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout parameters, and addView below
    // does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_user_style_display_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so the lookups and their failure are the same whether or not the
    // root was attached.
    return bind(root);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayThreeBinding bind(@NonNull View rootView) {
    // After any break below, this still holds the id of the lookup that came back null, which is
    // what gets reported.
    int id;
    // The lookups run top to bottom and stop at the first missing view. For example, a layout
    // missing display_three_ll_normal_product fails there, before any text view is looked for.
    missingId: {
      id = R.id.display_three_ll_free_trial_product;
      LinearLayout displayThreeLlFreeTrialProduct = ViewBindings.findChildViewById(rootView, id);
      if (displayThreeLlFreeTrialProduct == null) {
        break missingId;
      }

      id = R.id.display_three_ll_normal_product;
      LinearLayout displayThreeLlNormalProduct = ViewBindings.findChildViewById(rootView, id);
      if (displayThreeLlNormalProduct == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_product_free_for_days;
      TextView tvFreeTrialProductFreeForDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialProductFreeForDays == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_product_title;
      TextView tvFreeTrialProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_normal_product_subscribe_period;
      TextView tvNormalProductSubscribePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProductSubscribePeriod == null) {
        break missingId;
      }

      id = R.id.tv_normal_product_subscribe_price;
      TextView tvNormalProductSubscribePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProductSubscribePrice == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the bound view is not a LinearLayout.
      return new LayoutAdUserStyleDisplayThreeBinding((LinearLayout) rootView,
          displayThreeLlFreeTrialProduct, displayThreeLlNormalProduct,
          tvFreeTrialProductFreeForDays, tvFreeTrialProductTitle, tvNormalProductSubscribePeriod,
          tvNormalProductSubscribePrice);
    }
    // Turns the numeric id into its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
