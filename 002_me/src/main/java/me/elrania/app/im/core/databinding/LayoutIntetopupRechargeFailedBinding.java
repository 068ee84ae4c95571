/*
 * Binds layout_intetopup_recharge_failed, a LinearLayout root with one required TextView, built by
 * bind either directly or after inflate has created and optionally attached the tree.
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

public final class LayoutIntetopupRechargeFailedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The only child bind resolves; the binding is never created without it.
   */
  @NonNull
  public TextView rechargeFailedTip;

  private LayoutIntetopupRechargeFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rechargeFailedTip) {
    this.rootView = rootView;
    this.rechargeFailedTip = rechargeFailedTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargeFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargeFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on the parent after inflation, so a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargeFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so the error message can only name recharge_failed_tip.
      id = R.id.recharge_failed_tip;
      TextView rechargeFailedTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeFailedTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is raised here.
      return new LayoutIntetopupRechargeFailedBinding((LinearLayout) rootView, rechargeFailedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
