package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder for one group participant, with name, call count and join time.
 */
public final class HistoryItemDetailListGroupuserItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView historyItemDetailListGroupJoinTime;

  @NonNull
  public TextView historyItemDetailListGroupTimes;

  @NonNull
  public TextView historyItemDetailListGroupUser;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
