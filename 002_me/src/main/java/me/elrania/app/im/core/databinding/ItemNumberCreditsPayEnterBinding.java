/*
 * Holds the status ImageView and three TextViews of item_number_credits_pay_enter beneath a
 * LinearLayout root. Either inflate overload produces the tree and passes it to bind. bind
 * resolves iv_year_pay_status, tv_number, tv_phone_tip and tv_price_tip in that order, and returns
 * a holder only when all four exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemNumberCreditsPayEnterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivYearPayStatus;

  @NonNull
  public TextView tvNumber;

  @NonNull
  public TextView tvPhoneTip;

  @NonNull
  public TextView tvPriceTip;

  /**
   * Callers cannot construct this directly. The only path is bind, which has already ruled out
   * null for each argument.
   */
  private ItemNumberCreditsPayEnterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivYearPayStatus, @NonNull TextView tvNumber, @NonNull TextView tvPhoneTip,
      @NonNull TextView tvPriceTip) {
    this.rootView = rootView;
    this.ivYearPayStatus = ivYearPayStatus;
    this.tvNumber = tvNumber;
    this.tvPhoneTip = tvPhoneTip;
    this.tvPriceTip = tvPriceTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberCreditsPayEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberCreditsPayEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Passing the parent still lets the root's layout_width and
    // layout_height be resolved against it.
    View root = inflater.inflate(R.layout.item_number_credits_pay_enter, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberCreditsPayEnterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_year_pay_status;
      ImageView ivYearPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivYearPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_number;
      // Lookups match by id alone, so any TextView carrying tv_number is accepted. A view of
      // another class under that id throws ClassCastException at this assignment.
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_price_tip;
      TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTip == null) {
        break missingId;
      }

      return new ItemNumberCreditsPayEnterBinding((LinearLayout) rootView, ivYearPayStatus,
          tvNumber, tvPhoneTip, tvPriceTip);
    }
    // Reached only through a break. Example: with iv_year_pay_status present but tv_number
    // missing, the message names tv_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
