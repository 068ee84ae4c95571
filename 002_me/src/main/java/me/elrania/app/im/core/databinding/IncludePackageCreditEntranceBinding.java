package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the four text views of the package credit entrance layout, under a ConstraintLayout root.
 */
public final class IncludePackageCreditEntranceBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView tvDescPlan;

  @NonNull
  public TextView tvLabelFairUse;

  @NonNull
  public TextView tvLableBestSeller;

  @NonNull
  public TextView tvPackagePrice;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
