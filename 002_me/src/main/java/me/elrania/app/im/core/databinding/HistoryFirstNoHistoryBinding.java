/*
 * Binds the no_history_tips and no_history_tips_invite text views of the history_first_no_history
 * layout. HistoryFirstAllBinding.bind also uses it for that layout's ll_no_history section.
 * inflate builds the root, and bind checks the two IDs in order, throwing with the first absent
 * one's resource name before the constructor runs.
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

public final class HistoryFirstNoHistoryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView noHistoryTips;

  @NonNull
  public TextView noHistoryTipsInvite;

  private HistoryFirstNoHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noHistoryTips, @NonNull TextView noHistoryTipsInvite) {
    this.rootView = rootView;
    this.noHistoryTips = noHistoryTips;
    this.noHistoryTipsInvite = noHistoryTipsInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFirstNoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFirstNoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_first_no_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFirstNoHistoryBinding bind(@NonNull View rootView) {
    int id;
    // If no_history_tips is absent, the check stops at once, so the message names it even when
    // no_history_tips_invite is also absent.
    missingId: {
      id = R.id.no_history_tips;
      TextView noHistoryTips = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTips == null) {
        break missingId;
      }

      id = R.id.no_history_tips_invite;
      TextView noHistoryTipsInvite = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTipsInvite == null) {
        break missingId;
      }

      // The cast means the view handed in, including the ll_no_history view passed from
      // HistoryFirstAllBinding, must be a LinearLayout.
      return new HistoryFirstNoHistoryBinding((LinearLayout) rootView, noHistoryTips,
          noHistoryTipsInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
