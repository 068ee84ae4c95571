package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the quarterly purchase views: a button, a nested LinearLayout and three text views, under
 * a LinearLayout root.
 */
public final class IncludePackagePurchaseQuarterlyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnQuarterPricePerMonth;

  @NonNull
  public LinearLayout llQuarterPricePerMonthBillQuarterly;

  @NonNull
  public TextView tvLabelBillQuarterly;

  @NonNull
  public TextView tvPackageQuarterDiscount;

  @NonNull
  public TextView tvQuarterPricePerMonthBillQuarterly;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
