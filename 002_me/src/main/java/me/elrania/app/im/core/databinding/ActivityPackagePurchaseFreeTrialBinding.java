package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per view of the free-trial purchase layout. These fields are not final, so
 * unlike the bind-built bindings they can be reassigned after construction.
 */
public final class ActivityPackagePurchaseFreeTrialBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnSubscribe;

  @NonNull
  public ConstraintLayout clPlanAnnual;

  @NonNull
  public ConstraintLayout clPlanQuarterly;

  @NonNull
  public Guideline guideLine;

  @NonNull
  public TopbarNavigationBackBinding layoutBack;

  @NonNull
  public ScrollView layoutContent;

  @NonNull
  public IncludePackagePurchaseRulesBinding layoutRules;

  @NonNull
  public RelativeLayout rlTitlebar;

  @NonNull
  public TextView tvAnnualPrice;

  @NonNull
  public TextView tvAnnualTitle;

  @NonNull
  public TextView tvDescUnlimited;

  @NonNull
  public TextView tvDiscount;

  @NonNull
  public TextView tvPhoneNumber;

  @NonNull
  public TextView tvQuarterlyPrice;

  @NonNull
  public TextView tvQuarterlyTitle;

  @NonNull
  public TextView tvSkip;

  /**
   * Returns the RelativeLayout held in rootView, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
