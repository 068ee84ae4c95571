package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the package credit entrance adjust layout. The root is a ConstraintLayout and
 * the price row is a LinearLayout.
 */
public final class IncludePackageCreditEntranceAdjustBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public LinearLayout clBuyPackagePriceContainer;

  @NonNull
  public ImageView ivBuyPackageArrow;

  @NonNull
  public ImageView ivBuyPackageIcon;

  @NonNull
  public TextView tvBuyPackageOriginPrice;

  @NonNull
  public TextView tvBuyPackagePrice;

  @NonNull
  public TextView tvBuyPackageSubTitle;

  @NonNull
  public TextView tvBuyPackageTitle;

  @NonNull
  public View viewDivide;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
