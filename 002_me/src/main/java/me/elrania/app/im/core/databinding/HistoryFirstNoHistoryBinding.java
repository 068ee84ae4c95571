package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the empty-history block. Reach it from the parent screen through
 * HistoryFirstAllBinding.llNoHistory.
 */
public final class HistoryFirstNoHistoryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView noHistoryTips;

  @NonNull
  public TextView noHistoryTipsInvite;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
