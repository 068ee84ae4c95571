package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout for the promotion banner. promInfoLayout is a FrameLayout and
 * promInfoBonus is a LinearLayout. Every other field is a TextView.
 */
public final class LayoutIntetopupBanerPromInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView promBonusLabel;

  @NonNull
  public TextView promBonusMutiple;

  @NonNull
  public TextView promInfoAmountFrom;

  @NonNull
  public TextView promInfoAmountLabel;

  @NonNull
  public LinearLayout promInfoBonus;

  @NonNull
  public TextView promInfoEndsTime;

  @NonNull
  public FrameLayout promInfoLayout;

  @NonNull
  public TextView promInfoMore;

  @NonNull
  public TextView promInfoProviderInfo;

  @NonNull
  public TextView promInfoTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
