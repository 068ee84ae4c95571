/*
 * Wraps the dialog_campaign_skip_retain_user layout in a holder whose fields reference its
 * ConstraintLayout root and ten child views. The two inflate overloads inflate the layout and hand
 * its root to bind; bind can also take a view built elsewhere. bind looks up the ten ids one after
 * another and returns a holder only if every one resolves, otherwise it throws a
 * NullPointerException naming the first absent id. Nothing is cached, so each call returns fresh
 * references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCampaignSkipRetainUserBinding implements ViewBinding {
  /**
   * The layout root; bind casts its argument to ConstraintLayout, so a differently typed root
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child, distinct from the root because lookups only search beneath the root.
   */
  @NonNull
  public final ConstraintLayout confirmRiskClick;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView skipClick;

  @NonNull
  public final TextView tvBtnPrice;

  @NonNull
  public final TextView tvBtnTitle;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind; arguments arrive in the same order as the fields, and the
   * four tvTip parameters share one type, so swapping two of them would still compile.
   */
  private DialogCampaignSkipRetainUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout confirmRiskClick, @NonNull ImageView ivBg,
      @NonNull TextView skipClick, @NonNull TextView tvBtnPrice, @NonNull TextView tvBtnTitle,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3,
      @NonNull TextView tvTip4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confirmRiskClick = confirmRiskClick;
    this.ivBg = ivBg;
    this.skipClick = skipClick;
    this.tvBtnPrice = tvBtnPrice;
    this.tvBtnTitle = tvBtnTitle;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCampaignSkipRetainUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams from its XML layout_ attributes until added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCampaignSkipRetainUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent in place of the layout root.
    View root = inflater.inflate(R.layout.dialog_campaign_skip_retain_user, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCampaignSkipRetainUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; the first null result breaks out here with id still set to that
    // view's id.
    missingId: {
      // ViewBindings.findChildViewById returns null when the root is not a ViewGroup, so a leaf
      // view passed to bind fails on this first id.
      id = R.id.confirm_risk_click;
      ConstraintLayout confirmRiskClick = ViewBindings.findChildViewById(rootView, id);
      if (confirmRiskClick == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.skip_click;
      TextView skipClick = ViewBindings.findChildViewById(rootView, id);
      if (skipClick == null) {
        break missingId;
      }

      id = R.id.tv_btn_price;
      TextView tvBtnPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPrice == null) {
        break missingId;
      }

      id = R.id.tv_btn_title;
      TextView tvBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all ten views were found.
      return new DialogCampaignSkipRetainUserBinding((ConstraintLayout) rootView, confirmRiskClick,
          ivBg, skipClick, tvBtnPrice, tvBtnTitle, tvTip1, tvTip2, tvTip3, tvTip4, tvTitle);
    }
    // If tv_tip3 is missing, for example, the earlier lookups succeed, id holds R.id.tv_tip3, and
    // the message ends in "pkg:id/tv_tip3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
