/*
 * Binds R.layout.activity_sms_charge_tip: two TextViews and a header wrapped in
 * TopbarNavigationBackBinding, under a LinearLayout root. bind checks charge_info_note2,
 * charge_tip_back and tv_title in that order and throws a NullPointerException naming the first
 * that is missing.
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

public final class ActivitySmsChargeTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeInfoNote2;

  /**
   * Nested binding around the view at charge_tip_back.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeTipBack;

  @NonNull
  public TextView tvTitle;

  /**
   * Private; bind is the only caller.
   */
  private ActivitySmsChargeTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeInfoNote2, @NonNull TopbarNavigationBackBinding chargeTipBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chargeInfoNote2 = chargeInfoNote2;
    this.chargeTipBack = chargeTipBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsChargeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsChargeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_sms_charge_tip, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsChargeTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charge_info_note2;
      TextView chargeInfoNote2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoNote2 == null) {
        break missingId;
      }

      id = R.id.charge_tip_back;
      View chargeTipBack = ViewBindings.findChildViewById(rootView, id);
      if (chargeTipBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_chargeTipBack = TopbarNavigationBackBinding.bind(chargeTipBack);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups.
      return new ActivitySmsChargeTipBinding((LinearLayout) rootView, chargeInfoNote2,
          binding_chargeTipBack, tvTitle);
    }
    // Reached only through break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
