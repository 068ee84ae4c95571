package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Three condition texts, for cheap, quality and VIP, plus a done row, all under a LinearLayout
 * root.
 */
public final class RenewFreeTwoWeaksPrivatePhoneConditionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewConditionCheap;

  @NonNull
  public TextView renewConditionQuality;

  @NonNull
  public TextView renewConditionVip;

  @NonNull
  public LinearLayout renewConditionsDone;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
