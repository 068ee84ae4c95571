/*
 * Binds the activity_get_credits_item layout, a LinearLayout root holding eight required children
 * and one optional one. bind looks the children up in a fixed order and stops at the first missing
 * required id, throwing a NullPointerException that names it. The RelativeLayout under
 * get_credits_item_layout is the exception: it is stored even when absent, so getCreditsItemLayout
 * may be null while every other field is set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGetCreditsItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public LinearLayout getCreditsItemBonusLayout;

  @NonNull
  public TextView getCreditsItemFreeAdsText;

  @NonNull
  public TextView getCreditsItemFreeText;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it, so callers
   * must test this field before use.
   */
  @Nullable
  public RelativeLayout getCreditsItemLayout;

  @NonNull
  public LinearLayout getCreditsItemLeft;

  @NonNull
  public TextView getCreditsItemPriceText;

  @NonNull
  public TextView getCreditsItemSubjectText;

  @NonNull
  public LinearLayout llTextContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument except
   * getCreditsItemLayout.
   */
  private ActivityGetCreditsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView getCreditsItemArrow, @NonNull LinearLayout getCreditsItemBonusLayout,
      @NonNull TextView getCreditsItemFreeAdsText, @NonNull TextView getCreditsItemFreeText,
      @Nullable RelativeLayout getCreditsItemLayout, @NonNull LinearLayout getCreditsItemLeft,
      @NonNull TextView getCreditsItemPriceText, @NonNull TextView getCreditsItemSubjectText,
      @NonNull LinearLayout llTextContainer) {
    this.rootView = rootView;
    this.getCreditsItemArrow = getCreditsItemArrow;
    this.getCreditsItemBonusLayout = getCreditsItemBonusLayout;
    this.getCreditsItemFreeAdsText = getCreditsItemFreeAdsText;
    this.getCreditsItemFreeText = getCreditsItemFreeText;
    this.getCreditsItemLayout = getCreditsItemLayout;
    this.getCreditsItemLeft = getCreditsItemLeft;
    this.getCreditsItemPriceText = getCreditsItemPriceText;
    this.getCreditsItemSubjectText = getCreditsItemSubjectText;
    this.llTextContainer = llTextContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCreditsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCreditsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the parent, if any, only shapes layout parameters. addView
    // then attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_get_credits_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCreditsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id first, so a break leaves id on the view that was not found. The
    // code after the block then turns it into a resource name for the exception message.
    missingId: {
      id = R.id.get_credits_item_arrow;
      ImageView getCreditsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemArrow == null) {
        break missingId;
      }

      id = R.id.get_credits_item_bonus_layout;
      LinearLayout getCreditsItemBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemBonusLayout == null) {
        break missingId;
      }

      id = R.id.get_credits_item_free_ads_text;
      TextView getCreditsItemFreeAdsText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemFreeAdsText == null) {
        break missingId;
      }

      id = R.id.get_credits_item_free_text;
      TextView getCreditsItemFreeText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemFreeText == null) {
        break missingId;
      }

      // No null check follows this lookup, so a missing view does not stop binding. id is
      // overwritten by the next step, which means the exception can never name
      // get_credits_item_layout.
      id = R.id.get_credits_item_layout;
      RelativeLayout getCreditsItemLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.get_credits_item_left;
      LinearLayout getCreditsItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemLeft == null) {
        break missingId;
      }

      id = R.id.get_credits_item_price_text;
      TextView getCreditsItemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemPriceText == null) {
        break missingId;
      }

      id = R.id.get_credits_item_subject_text;
      TextView getCreditsItemSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemSubjectText == null) {
        break missingId;
      }

      id = R.id.ll_text_container;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGetCreditsItemBinding((LinearLayout) rootView, getCreditsItemArrow,
          getCreditsItemBonusLayout, getCreditsItemFreeAdsText, getCreditsItemFreeText,
          getCreditsItemLayout, getCreditsItemLeft, getCreditsItemPriceText,
          getCreditsItemSubjectText, llTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
