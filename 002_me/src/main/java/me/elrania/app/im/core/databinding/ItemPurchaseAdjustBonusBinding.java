package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Bonus tag item under a ConstraintLayout root; llTag is a LinearLayout, and the other three
 * fields are TextViews.
 */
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
