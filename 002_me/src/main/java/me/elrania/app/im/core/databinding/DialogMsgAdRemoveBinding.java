package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds typed handles to the views of a dialog layout under a LinearLayout root.
 */
public final class DialogMsgAdRemoveBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ConstraintLayout clUpgrade;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ConstraintLayout layoutViewAd;

  @NonNull
  public TextView tvRemoveAd;

  @NonNull
  public TextView tvRemoveAdPrice;

  @NonNull
  public TextView tvTextHead;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvUpgrade;

  @NonNull
  public TextView tvUpgradeMinimum;

  @NonNull
  public TextView tvUpgradePrice;

  /**
   * Returns the root as LinearLayout, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
