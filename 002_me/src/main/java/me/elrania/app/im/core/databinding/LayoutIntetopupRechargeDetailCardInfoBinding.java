/*
 * Binds layout_intetopup_recharge_detail_card_info, a LinearLayout root with one required
 * TextView; inflate inflates and optionally attaches the layout, then bind finds the child and
 * builds the binding.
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

public final class LayoutIntetopupRechargeDetailCardInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * bind refers to R.id.pay_ccard_number directly, so the layout id and this lookup must change
   * together.
   */
  @NonNull
  public TextView payCcardNumber;

  private LayoutIntetopupRechargeDetailCardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView payCcardNumber) {
    this.rootView = rootView;
    this.payCcardNumber = payCcardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargeDetailCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargeDetailCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attaching follows below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_detail_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargeDetailCardInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, any failure of this lookup reports pay_ccard_number.
      id = R.id.pay_ccard_number;
      TextView payCcardNumber = ViewBindings.findChildViewById(rootView, id);
      if (payCcardNumber == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast.
      return new LayoutIntetopupRechargeDetailCardInfoBinding((LinearLayout) rootView,
          payCcardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
