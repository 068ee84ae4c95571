/*
 * Binds the activity_private_phone_low_balance layout: five child views plus a nested binding for
 * private_low_back under a LinearLayout root, all required. Both inflate overloads end in bind.
 * bind walks the ids in a fixed order and throws a NullPointerException naming the first one
 * absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneLowBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Built by TopbarNavigationBackBinding.bind from the view with id private_low_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateLowBack;

  @NonNull
  public final TextView privateLowBuyText;

  @NonNull
  public final Button privateLowEarnBtn;

  @NonNull
  public final TextView privateLowTip;

  @NonNull
  public final TextView tvOr;

  /**
   * Private; bind alone constructs instances, passing references it has already checked for null.
   */
  private ActivityPrivatePhoneLowBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottom, @NonNull TopbarNavigationBackBinding privateLowBack,
      @NonNull TextView privateLowBuyText, @NonNull Button privateLowEarnBtn,
      @NonNull TextView privateLowTip, @NonNull TextView tvOr) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.privateLowBack = privateLowBack;
    this.privateLowBuyText = privateLowBuyText;
    this.privateLowEarnBtn = privateLowEarnBtn;
    this.privateLowTip = privateLowTip;
    this.tvOr = tvOr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneLowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneLowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; LayoutInflater never attaches here, so the
    // inflated root is returned.
    View root = inflater.inflate(R.layout.activity_private_phone_low_balance, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneLowBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks start at bottom, so a layout without that id fails before anything else is
      // examined.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.private_low_back;
      // Found as a plain View; typed access to its contents comes from the nested binding made
      // next.
      View privateLowBack = ViewBindings.findChildViewById(rootView, id);
      if (privateLowBack == null) {
        break missingId;
      }
      // Created before the remaining four lookups run.
      TopbarNavigationBackBinding binding_privateLowBack = TopbarNavigationBackBinding.bind(privateLowBack);

      id = R.id.private_low_buy_text;
      TextView privateLowBuyText = ViewBindings.findChildViewById(rootView, id);
      if (privateLowBuyText == null) {
        break missingId;
      }

      id = R.id.private_low_earn_btn;
      Button privateLowEarnBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateLowEarnBtn == null) {
        break missingId;
      }

      id = R.id.private_low_tip;
      TextView privateLowTip = ViewBindings.findChildViewById(rootView, id);
      if (privateLowTip == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPrivatePhoneLowBalanceBinding((LinearLayout) rootView, bottom,
          binding_privateLowBack, privateLowBuyText, privateLowEarnBtn, privateLowTip, tvOr);
    }
    // id still names the failing lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
