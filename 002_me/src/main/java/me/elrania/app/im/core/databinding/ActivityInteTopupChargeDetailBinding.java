/*
 * Binds the activity_inte_topup_charge_detail layout, a LinearLayout root with twelve required
 * children: an included header, six LinearLayouts, an ImageView, two TextViews, a Button and a
 * RelativeLayout title bar. bind looks up each id in alphabetical order and wraps the header under
 * charge_detail_back in a TopbarNavigationBackBinding. It throws a NullPointerException naming the
 * first id not found. Either inflate overload only builds the view tree and calls bind.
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

public final class ActivityInteTopupChargeDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the header. It is looked up first, so a layout without it fails before any
   * other child is searched.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeDetailBack;

  @NonNull
  public LinearLayout chargeDetailHelp;

  @NonNull
  public ImageView chargeDetailHelpIcon;

  @NonNull
  public LinearLayout chargeDetailPaycardInfo;

  @NonNull
  public TextView chargeDetailPinNote;

  @NonNull
  public Button chargeDetailRecharge;

  /**
   * The same checkin_titlebar id is also looked up by the other top-up bindings in this package.
   * Each search is limited to its own root, so they do not clash.
   */
  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout rechargeDetailChargeInfo;

  @NonNull
  public LinearLayout rechargeDetailChargeResult;

  @NonNull
  public TextView rechargeDetailChargeResultTip;

  @NonNull
  public LinearLayout rechargeDetailInviteLayout;

  @NonNull
  public LinearLayout rechargeDetailPayAmountInfo;

  /**
   * Private; every argument has passed a null check in bind, which is its only caller.
   */
  private ActivityInteTopupChargeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding chargeDetailBack, @NonNull LinearLayout chargeDetailHelp,
      @NonNull ImageView chargeDetailHelpIcon, @NonNull LinearLayout chargeDetailPaycardInfo,
      @NonNull TextView chargeDetailPinNote, @NonNull Button chargeDetailRecharge,
      @NonNull RelativeLayout checkinTitlebar, @NonNull LinearLayout rechargeDetailChargeInfo,
      @NonNull LinearLayout rechargeDetailChargeResult,
      @NonNull TextView rechargeDetailChargeResultTip,
      @NonNull LinearLayout rechargeDetailInviteLayout,
      @NonNull LinearLayout rechargeDetailPayAmountInfo) {
    this.rootView = rootView;
    this.chargeDetailBack = chargeDetailBack;
    this.chargeDetailHelp = chargeDetailHelp;
    this.chargeDetailHelpIcon = chargeDetailHelpIcon;
    this.chargeDetailPaycardInfo = chargeDetailPaycardInfo;
    this.chargeDetailPinNote = chargeDetailPinNote;
    this.chargeDetailRecharge = chargeDetailRecharge;
    this.checkinTitlebar = checkinTitlebar;
    this.rechargeDetailChargeInfo = rechargeDetailChargeInfo;
    this.rechargeDetailChargeResult = rechargeDetailChargeResult;
    this.rechargeDetailChargeResultTip = rechargeDetailChargeResultTip;
    this.rechargeDetailInviteLayout = rechargeDetailInviteLayout;
    this.rechargeDetailPayAmountInfo = rechargeDetailPayAmountInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters at this point. addView attaches afterwards when
    // asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_charge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupChargeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each of the twelve searches, so when one comes back null, break leaves
    // id on it and the code after the block reports it. For example, if only
    // recharge_detail_charge_result_tip is missing, nine earlier lookups succeed before the break
    // on the tenth.
    missingId: {
      id = R.id.charge_detail_back;
      View chargeDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailBack == null) {
        break missingId;
      }
      // Called only once the header was found, so the nested bind never receives null; id stays at
      // charge_detail_back meanwhile.
      TopbarNavigationBackBinding binding_chargeDetailBack = TopbarNavigationBackBinding.bind(chargeDetailBack);

      id = R.id.charge_detail_help;
      LinearLayout chargeDetailHelp = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailHelp == null) {
        break missingId;
      }

      id = R.id.charge_detail_help_icon;
      ImageView chargeDetailHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailHelpIcon == null) {
        break missingId;
      }

      id = R.id.charge_detail_paycard_info;
      LinearLayout chargeDetailPaycardInfo = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailPaycardInfo == null) {
        break missingId;
      }

      id = R.id.charge_detail_pin_note;
      TextView chargeDetailPinNote = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailPinNote == null) {
        break missingId;
      }

      id = R.id.charge_detail_recharge;
      Button chargeDetailRecharge = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailRecharge == null) {
        break missingId;
      }

      // Lookup order is alphabetical by id name, so the title bar comes after the charge_detail_
      // ids and before the recharge_detail_ ones.
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.recharge_detail_charge_info;
      LinearLayout rechargeDetailChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDetailChargeInfo == null) {
        break missingId;
      }

      id = R.id.recharge_detail_charge_result;
      LinearLayout rechargeDetailChargeResult = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDetailChargeResult == null) {
        break missingId;
      }

      id = R.id.recharge_detail_charge_result_tip;
      TextView rechargeDetailChargeResultTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDetailChargeResultTip == null) {
        break missingId;
      }

      id = R.id.recharge_detail_invite_layout;
      LinearLayout rechargeDetailInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDetailInviteLayout == null) {
        break missingId;
      }

      id = R.id.recharge_detail_pay_amount_info;
      LinearLayout rechargeDetailPayAmountInfo = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDetailPayAmountInfo == null) {
        break missingId;
      }

      // Arguments follow the lookup order, with the nested binding in place of the header view.
      // The cast throws ClassCastException for a non-LinearLayout root.
      return new ActivityInteTopupChargeDetailBinding((LinearLayout) rootView,
          binding_chargeDetailBack, chargeDetailHelp, chargeDetailHelpIcon, chargeDetailPaycardInfo,
          chargeDetailPinNote, chargeDetailRecharge, checkinTitlebar, rechargeDetailChargeInfo,
          rechargeDetailChargeResult, rechargeDetailChargeResultTip, rechargeDetailInviteLayout,
          rechargeDetailPayAmountInfo);
    }
    // Only reached by break; getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
