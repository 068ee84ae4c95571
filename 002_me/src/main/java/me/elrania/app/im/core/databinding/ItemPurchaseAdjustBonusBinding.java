/*
 * Holds the tag container and three TextViews of item_purchase_adjust_bonus beneath a
 * ConstraintLayout root. inflate produces the tree and bind resolves ll_tag, tv_desc, tv_expired
 * and tv_percent in that order. It throws, naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemPurchaseAdjustBonusBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public LinearLayout llTag;

  @NonNull
  public TextView tvDesc;

  @NonNull
  public TextView tvExpired;

  @NonNull
  public TextView tvPercent;

  private ItemPurchaseAdjustBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTag, @NonNull TextView tvDesc, @NonNull TextView tvExpired,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.llTag = llTag;
    this.tvDesc = tvDesc;
    this.tvExpired = tvExpired;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseAdjustBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseAdjustBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent used for layout parameters only; attaching is done explicitly when requested.
    View root = inflater.inflate(R.layout.item_purchase_adjust_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseAdjustBonusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: with ll_tag and tv_desc found but tv_expired missing, the message names
      // tv_expired and tv_percent is never searched.
      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last and throws ClassCastException for a root of any other
      // class.
      return new ItemPurchaseAdjustBonusBinding((ConstraintLayout) rootView, llTag, tvDesc,
          tvExpired, tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
