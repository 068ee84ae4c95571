/*
 * Binds the activity_inte_topup_charge_history layout, a LinearLayout root with an included
 * header, a LinearLayout, a ListView, a TextView, a Button, a RelativeLayout title bar and an
 * ImageView. bind finds the seven ids in order and wraps the header view in a
 * TopbarNavigationBackBinding. It stops with a NullPointerException naming the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInteTopupChargeHistoryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the header found under charge_history_back.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeHistoryBack;

  @NonNull
  public LinearLayout chargeHistoryHelp;

  @NonNull
  public ListView chargeHistoryList;

  @NonNull
  public TextView chargeHistoryMore;

  @NonNull
  public Button chargeHistoryRechargeNew;

  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * Looked up by its own id below the root; the binding records no relation between it and
   * chargeHistoryHelp.
   */
  @NonNull
  public ImageView iconHelp;

  private ActivityInteTopupChargeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding chargeHistoryBack,
      @NonNull LinearLayout chargeHistoryHelp, @NonNull ListView chargeHistoryList,
      @NonNull TextView chargeHistoryMore, @NonNull Button chargeHistoryRechargeNew,
      @NonNull RelativeLayout checkinTitlebar, @NonNull ImageView iconHelp) {
    this.rootView = rootView;
    this.chargeHistoryBack = chargeHistoryBack;
    this.chargeHistoryHelp = chargeHistoryHelp;
    this.chargeHistoryList = chargeHistoryList;
    this.chargeHistoryMore = chargeHistoryMore;
    this.chargeHistoryRechargeNew = chargeHistoryRechargeNew;
    this.checkinTitlebar = checkinTitlebar;
    this.iconHelp = iconHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only shapes layout parameters. Attaching through addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_charge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each search records its id first, so after a break the error code knows which one failed. A
    // layout missing only icon_help gets through six lookups before breaking on the seventh.
    missingId: {
      id = R.id.charge_history_back;
      View chargeHistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryBack == null) {
        break missingId;
      }
      // Reached only when the header exists, so the nested bind is always given a real view.
      TopbarNavigationBackBinding binding_chargeHistoryBack = TopbarNavigationBackBinding.bind(chargeHistoryBack);

      id = R.id.charge_history_help;
      LinearLayout chargeHistoryHelp = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryHelp == null) {
        break missingId;
      }

      id = R.id.charge_history_list;
      ListView chargeHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryList == null) {
        break missingId;
      }

      id = R.id.charge_history_more;
      TextView chargeHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryMore == null) {
        break missingId;
      }

      id = R.id.charge_history_recharge_new;
      Button chargeHistoryRechargeNew = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryRechargeNew == null) {
        break missingId;
      }

      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.icon_help;
      ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      // The nested binding replaces the raw header in the second slot; the cast requires a
      // LinearLayout root.
      return new ActivityInteTopupChargeHistoryBinding((LinearLayout) rootView,
          binding_chargeHistoryBack, chargeHistoryHelp, chargeHistoryList, chargeHistoryMore,
          chargeHistoryRechargeNew, checkinTitlebar, iconHelp);
    }
    // Turns the recorded id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
