/*
 * Binds dialog_ft_plan_sub_upgrade, a ConstraintLayout root with a close FrameLayout, a background
 * ImageView, a product container LinearLayout and a tip TextView. bind checks all four ids under
 * the root before it builds the binding; both inflate overloads end there.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogFtPlanSubUpgradeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * The close control is a FrameLayout, so the tap target is the container itself; no listener is
   * set here.
   */
  @NonNull
  public FrameLayout flClose;

  @NonNull
  public ImageView ivBg;

  /**
   * bind checks only that this container exists, not its children, so views added to it at runtime
   * are not tracked by the binding.
   */
  @NonNull
  public LinearLayout llProductContainer;

  @NonNull
  public TextView tvTip;

  private DialogFtPlanSubUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull ImageView ivBg,
      @NonNull LinearLayout llProductContainer, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.ivBg = ivBg;
    this.llProductContainer = llProductContainer;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFtPlanSubUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFtPlanSubUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; if requested, the addView below attaches it.
    View root = inflater.inflate(R.layout.dialog_ft_plan_sub_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFtPlanSubUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first id not found ends the block and is the one named in the exception.
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_product_container;
      LinearLayout llProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductContainer == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new DialogFtPlanSubUpgradeBinding((ConstraintLayout) rootView, flClose, ivBg,
          llProductContainer, tvTip);
    }
    // The exception message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
