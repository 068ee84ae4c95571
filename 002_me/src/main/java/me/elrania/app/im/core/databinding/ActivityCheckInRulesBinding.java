package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCheckInRulesBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. vBack is a nested binding, not a view.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout topbar;

  /**
   * 返回
   */
  @NonNull
  public TopbarNavigationBackBinding vBack;

  /**
   * Fields run alphabetically, so One, Three, Two appear in that order, not by star count.
   */
  @NonNull
  public TextView tvOneStarRules;

  @NonNull
  public TextView tvThreeStarRules;

  @NonNull
  public TextView tvTwoStarRules;

  @NonNull
  public TextView tvTwoStarRules2;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
