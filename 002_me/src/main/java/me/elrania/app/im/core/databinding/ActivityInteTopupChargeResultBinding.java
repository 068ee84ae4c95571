/*
 * Binds the activity_inte_topup_charge_result layout, a LinearLayout root with an included header,
 * an ImageView, a Button, three LinearLayouts, three TextViews and a RelativeLayout title bar.
 * bind looks up the ten ids in a fixed order and wraps the header view in a
 * TopbarNavigationBackBinding. It throws a NullPointerException naming the first id not found. The
 * inflate overloads only build the tree and pass it to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInteTopupChargeResultBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the header under charge_result_back, which is looked up first.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeResultBack;

  @NonNull
  public ImageView chargeResultHelp;

  @NonNull
  public Button chargeResultOk;

  @NonNull
  public LinearLayout chargeResultOkLayout;

  /**
   * Both the pending and the successful note are required; the binding holds both and sets no
   * visibility on either.
   */
  @NonNull
  public TextView chargeResultPendingNote;

  @NonNull
  public TextView chargeResultSuccessfulNote;

  @NonNull
  public TextView chargeResultTitle;

  /**
   * Same id name as the title bars in the other top-up bindings; the search is confined to this
   * root.
   */
  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout rechargeResult;

  @NonNull
  public LinearLayout rechargeResultRechargeInfo;

  /**
   * Private, so every instance comes from bind with all ten fields non-null.
   */
  private ActivityInteTopupChargeResultBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding chargeResultBack, @NonNull ImageView chargeResultHelp,
      @NonNull Button chargeResultOk, @NonNull LinearLayout chargeResultOkLayout,
      @NonNull TextView chargeResultPendingNote, @NonNull TextView chargeResultSuccessfulNote,
      @NonNull TextView chargeResultTitle, @NonNull RelativeLayout checkinTitlebar,
      @NonNull LinearLayout rechargeResult, @NonNull LinearLayout rechargeResultRechargeInfo) {
    this.rootView = rootView;
    this.chargeResultBack = chargeResultBack;
    this.chargeResultHelp = chargeResultHelp;
    this.chargeResultOk = chargeResultOk;
    this.chargeResultOkLayout = chargeResultOkLayout;
    this.chargeResultPendingNote = chargeResultPendingNote;
    this.chargeResultSuccessfulNote = chargeResultSuccessfulNote;
    this.chargeResultTitle = chargeResultTitle;
    this.checkinTitlebar = checkinTitlebar;
    this.rechargeResult = rechargeResult;
    this.rechargeResultRechargeInfo = rechargeResultRechargeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupChargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupChargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView does so afterwards when asked. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_charge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupChargeResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of every search, so a break leaves it on the missing child. If only
    // recharge_result is absent, eight lookups succeed first and the message names that id.
    missingId: {
      id = R.id.charge_result_back;
      View chargeResultBack = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultBack == null) {
        break missingId;
      }
      // Only runs once the header was found, so the nested bind is never handed null.
      TopbarNavigationBackBinding binding_chargeResultBack = TopbarNavigationBackBinding.bind(chargeResultBack);

      id = R.id.charge_result_help;
      ImageView chargeResultHelp = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultHelp == null) {
        break missingId;
      }

      id = R.id.charge_result_ok;
      Button chargeResultOk = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultOk == null) {
        break missingId;
      }

      id = R.id.charge_result_ok_layout;
      LinearLayout chargeResultOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultOkLayout == null) {
        break missingId;
      }

      id = R.id.charge_result_pending_note;
      TextView chargeResultPendingNote = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultPendingNote == null) {
        break missingId;
      }

      id = R.id.charge_result_successful_note;
      TextView chargeResultSuccessfulNote = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultSuccessfulNote == null) {
        break missingId;
      }

      id = R.id.charge_result_title;
      TextView chargeResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultTitle == null) {
        break missingId;
      }

      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.recharge_result;
      LinearLayout rechargeResult = ViewBindings.findChildViewById(rootView, id);
      if (rechargeResult == null) {
        break missingId;
      }

      id = R.id.recharge_result_recharge_info;
      LinearLayout rechargeResultRechargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rechargeResultRechargeInfo == null) {
        break missingId;
      }

      // Arguments follow the lookup order, with the nested binding first. The cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new ActivityInteTopupChargeResultBinding((LinearLayout) rootView,
          binding_chargeResultBack, chargeResultHelp, chargeResultOk, chargeResultOkLayout,
          chargeResultPendingNote, chargeResultSuccessfulNote, chargeResultTitle, checkinTitlebar,
          rechargeResult, rechargeResultRechargeInfo);
    }
    // Converts the recorded id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
