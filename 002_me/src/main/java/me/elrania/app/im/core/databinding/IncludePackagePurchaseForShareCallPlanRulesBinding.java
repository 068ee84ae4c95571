package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds five text views of the share call plan rules layout. getRoot returns its LinearLayout
 * root.
 */
public final class IncludePackagePurchaseForShareCallPlanRulesBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvManageSubscription;

  @NonNull
  public TextView tvPackageCallTextsLimited;

  @NonNull
  public TextView tvPackagePhoneLimited;

  @NonNull
  public TextView tvPackageRuleFairUse;

  @NonNull
  public TextView tvPackageRuleService;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
