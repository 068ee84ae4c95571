/*
 * Holds typed references to the views of the dialog_low_balance layout, so callers reach them as
 * fields instead of repeating lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up seventeen child ids in a fixed order, stops at the first one absent
 * and throws. If all are found, it passes them to the private constructor. The instance keeps the
 * root FrameLayout for getRoot and exposes the children as final public fields, so each reference
 * is fixed once the binding exists.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.libs.widget.CustomBonusTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field of a binding is
 * a view found under the same root.
 */
public final class DialogLowBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGetFreeCredit;

  @NonNull
  public final ConstraintLayout clPurchaseNewStyle;

  @NonNull
  public final ConstraintLayout clShareCallPlan;

  @NonNull
  public final ConstraintLayout clShareCallPlanContainer;

  /**
   * Typed with the app's CustomBonusTextView, so the layout must put that class at custom_tv_bonus
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomBonusTextView customTvBonus;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvCredits;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvGetFreeCredit;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvPurchaseBonus;

  @NonNull
  public final TextView tvPurchaseNewStyle;

  @NonNull
  public final TextView tvPurchaseNewStylePrice;

  @NonNull
  public final TextView tvShareCallPlan;

  @NonNull
  public final TextView tvShareCallPlanPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references exactly as bind found them and checks nothing itself; the non-null
   * guarantee rests on bind having rejected every missing id first.
   */
  private DialogLowBalanceBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGetFreeCredit, @NonNull ConstraintLayout clPurchaseNewStyle,
      @NonNull ConstraintLayout clShareCallPlan,
      @NonNull ConstraintLayout clShareCallPlanContainer, @NonNull CustomBonusTextView customTvBonus,
      @NonNull ImageView imvClose, @NonNull ImageView imvCredits, @NonNull TextView tvBonus,
      @NonNull TextView tvDes, @NonNull TextView tvGetFreeCredit, @NonNull TextView tvPurchase,
      @NonNull TextView tvPurchaseBonus, @NonNull TextView tvPurchaseNewStyle,
      @NonNull TextView tvPurchaseNewStylePrice, @NonNull TextView tvShareCallPlan,
      @NonNull TextView tvShareCallPlanPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clGetFreeCredit = clGetFreeCredit;
    this.clPurchaseNewStyle = clPurchaseNewStyle;
    this.clShareCallPlan = clShareCallPlan;
    this.clShareCallPlanContainer = clShareCallPlanContainer;
    this.customTvBonus = customTvBonus;
    this.imvClose = imvClose;
    this.imvCredits = imvCredits;
    this.tvBonus = tvBonus;
    this.tvDes = tvDes;
    this.tvGetFreeCredit = tvGetFreeCredit;
    this.tvPurchase = tvPurchase;
    this.tvPurchaseBonus = tvPurchaseBonus;
    this.tvPurchaseNewStyle = tvPurchaseNewStyle;
    this.tvPurchaseNewStylePrice = tvPurchaseNewStylePrice;
    this.tvShareCallPlan = tvShareCallPlan;
    this.tvShareCallPlanPrice = tvShareCallPlanPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on every call, the one view a caller adds to a window or parent; every
   * child field sits beneath it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root are not
   * turned into layout parameters for any container.
   */
  @NonNull
  public static DialogLowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly;
   * with a null parent and false it behaves like the one-argument overload.
   */
  @NonNull
  public static DialogLowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout parameters from the
    // parent without adding the view; adding is left to the step below, so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.dialog_low_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one made by inflate, such as
   * a view already inflated from the same layout elsewhere.
   */
  @NonNull
  public static DialogLowBalanceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup that returns null breaks out of this block, and reaching the return means all
    // seventeen were found. Lookups run in field order, so with cl_get_free_credit present and
    // cl_purchase_new_style absent, id is left at R.id.cl_purchase_new_style and no later id is
    // searched.
    missingId: {
      id = R.id.cl_get_free_credit;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id
      // placed on the root would count as missing.
      ConstraintLayout clGetFreeCredit = ViewBindings.findChildViewById(rootView, id);
      if (clGetFreeCredit == null) {
        break missingId;
      }

      id = R.id.cl_purchase_new_style;
      ConstraintLayout clPurchaseNewStyle = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseNewStyle == null) {
        break missingId;
      }

      id = R.id.cl_share_call_plan;
      ConstraintLayout clShareCallPlan = ViewBindings.findChildViewById(rootView, id);
      if (clShareCallPlan == null) {
        break missingId;
      }

      id = R.id.cl_share_call_plan_container;
      ConstraintLayout clShareCallPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShareCallPlanContainer == null) {
        break missingId;
      }

      id = R.id.custom_tv_bonus;
      CustomBonusTextView customTvBonus = ViewBindings.findChildViewById(rootView, id);
      if (customTvBonus == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imv_credits;
      ImageView imvCredits = ViewBindings.findChildViewById(rootView, id);
      if (imvCredits == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_get_free_credit;
      TextView tvGetFreeCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvGetFreeCredit == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase_bonus;
      TextView tvPurchaseBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseBonus == null) {
        break missingId;
      }

      id = R.id.tv_purchase_new_style;
      TextView tvPurchaseNewStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseNewStyle == null) {
        break missingId;
      }

      id = R.id.tv_purchase_new_style_price;
      TextView tvPurchaseNewStylePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseNewStylePrice == null) {
        break missingId;
      }

      id = R.id.tv_share_call_plan;
      TextView tvShareCallPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCallPlan == null) {
        break missingId;
      }

      id = R.id.tv_share_call_plan_price;
      TextView tvShareCallPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCallPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLowBalanceBinding((FrameLayout) rootView, clGetFreeCredit,
          clPurchaseNewStyle, clShareCallPlan, clShareCallPlanContainer, customTvBonus, imvClose,
          imvCredits, tvBonus, tvDes, tvGetFreeCredit, tvPurchase, tvPurchaseBonus,
          tvPurchaseNewStyle, tvPurchaseNewStylePrice, tvShareCallPlan, tvShareCallPlanPrice,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; the caller sees a failure
    // naming the first missing view and never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
