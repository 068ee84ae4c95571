/*
 * Binds the three text views of the history_item_detail_list_groupuser_item layout, whose IDs are
 * history_item_detail_list_group_join_time, history_item_detail_list_group_times and
 * history_item_detail_list_group_user. inflate produces the root LinearLayout and bind looks up
 * the three IDs in that order, stopping at the first absent one with a NullPointerException that
 * names it. Only a full set of views reaches the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class HistoryItemDetailListGroupuserItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView historyItemDetailListGroupJoinTime;

  @NonNull
  public TextView historyItemDetailListGroupTimes;

  @NonNull
  public TextView historyItemDetailListGroupUser;

  /**
   * Private, reached only from bind after all three views are confirmed non-null.
   */
  private HistoryItemDetailListGroupuserItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyItemDetailListGroupJoinTime,
      @NonNull TextView historyItemDetailListGroupTimes,
      @NonNull TextView historyItemDetailListGroupUser) {
    this.rootView = rootView;
    this.historyItemDetailListGroupJoinTime = historyItemDetailListGroupJoinTime;
    this.historyItemDetailListGroupTimes = historyItemDetailListGroupTimes;
    this.historyItemDetailListGroupUser = historyItemDetailListGroupUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemDetailListGroupuserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemDetailListGroupuserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added to parent only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.history_item_detail_list_groupuser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemDetailListGroupuserItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set. For example, if join_time is present and
    // times is absent, the message names history_item_detail_list_group_times and the user view is
    // never looked up.
    missingId: {
      id = R.id.history_item_detail_list_group_join_time;
      TextView historyItemDetailListGroupJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListGroupJoinTime == null) {
        break missingId;
      }

      id = R.id.history_item_detail_list_group_times;
      TextView historyItemDetailListGroupTimes = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListGroupTimes == null) {
        break missingId;
      }

      id = R.id.history_item_detail_list_group_user;
      TextView historyItemDetailListGroupUser = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListGroupUser == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout. It runs only after every lookup
      // succeeds.
      return new HistoryItemDetailListGroupuserItemBinding((LinearLayout) rootView,
          historyItemDetailListGroupJoinTime, historyItemDetailListGroupTimes,
          historyItemDetailListGroupUser);
    }
    // Resolves the stored numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
