/*
 * Wraps layout_intetopup_recharge_successful, whose root is itself a LinearLayout that the binding
 * exposes both through getRoot and as rechargeSuccessfulInviteLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutIntetopupRechargeSuccessfulBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout rechargeSuccessfulInviteLayout;

  private LayoutIntetopupRechargeSuccessfulBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rechargeSuccessfulInviteLayout) {
    this.rootView = rootView;
    this.rechargeSuccessfulInviteLayout = rechargeSuccessfulInviteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargeSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargeSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargeSuccessfulBinding bind(@NonNull View rootView) {
    // No child lookup happens, so the only failures are a null root, caught here, or a root that
    // is not a LinearLayout, which fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rechargeSuccessfulInviteLayout = (LinearLayout) rootView;

    // rootView and rechargeSuccessfulInviteLayout are the same object.
    return new LayoutIntetopupRechargeSuccessfulBinding((LinearLayout) rootView,
        rechargeSuccessfulInviteLayout);
  }
}
