package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * References for one purchase product row; clPriceContainer is a LinearLayout, while getRoot
 * returns a ConstraintLayout.
 */
public final class ItemPurchaseAdjustProductBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public LinearLayout clPriceContainer;

  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public TextView getCreditsItemSubjectText;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvBonusCredit;

  @NonNull
  public TextView tvOriginPrice;

  @NonNull
  public TextView tvPackageType;

  @NonNull
  public TextView tvPrice;

  @NonNull
  public TextView tvTag;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
