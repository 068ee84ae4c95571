/*
 * Binds the views of the history_item_detail_list_item layout: a divider, two LinearLayout
 * sections, a ListView and two text views. inflate builds the tree and hands its root to bind.
 * bind resolves detail_divide_line, fl_voice_recording, history_item_detail_list_group,
 * history_item_detail_list_item_time, history_item_detail_list_item_type and ll_participant_list
 * in that order. On the first null it throws with that ID's resource name; only when all are found
 * does it build the instance, whose getRoot returns the root LinearLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class HistoryItemDetailListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as plain View because only its presence matters to bind. Any view class under
   * detail_divide_line is accepted.
   */
  @NonNull
  public View detailDivideLine;

  @NonNull
  public LinearLayout flVoiceRecording;

  /**
   * A platform ListView inside each item. Its adapter and contents are left to callers and not set
   * here.
   */
  @NonNull
  public ListView historyItemDetailListGroup;

  @NonNull
  public TextView historyItemDetailListItemTime;

  @NonNull
  public TextView historyItemDetailListItemType;

  @NonNull
  public LinearLayout llParticipantList;

  private HistoryItemDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View detailDivideLine, @NonNull LinearLayout flVoiceRecording,
      @NonNull ListView historyItemDetailListGroup, @NonNull TextView historyItemDetailListItemTime,
      @NonNull TextView historyItemDetailListItemType, @NonNull LinearLayout llParticipantList) {
    this.rootView = rootView;
    this.detailDivideLine = detailDivideLine;
    this.flVoiceRecording = flVoiceRecording;
    this.historyItemDetailListGroup = historyItemDetailListGroup;
    this.historyItemDetailListItemTime = historyItemDetailListItemTime;
    this.historyItemDetailListItemType = historyItemDetailListItemType;
    this.llParticipantList = llParticipantList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_item_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_divide_line;
      // findChildViewById searches under rootView and returns null for an absent ID. That null
      // sends control to the throw below.
      View detailDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (detailDivideLine == null) {
        break missingId;
      }

      id = R.id.fl_voice_recording;
      LinearLayout flVoiceRecording = ViewBindings.findChildViewById(rootView, id);
      if (flVoiceRecording == null) {
        break missingId;
      }

      id = R.id.history_item_detail_list_group;
      // The cast to ListView happens on assignment, so another view type under this ID throws
      // ClassCastException instead of being reported as missing.
      ListView historyItemDetailListGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListGroup == null) {
        break missingId;
      }

      id = R.id.history_item_detail_list_item_time;
      TextView historyItemDetailListItemTime = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListItemTime == null) {
        break missingId;
      }

      id = R.id.history_item_detail_list_item_type;
      TextView historyItemDetailListItemType = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailListItemType == null) {
        break missingId;
      }

      id = R.id.ll_participant_list;
      LinearLayout llParticipantList = ViewBindings.findChildViewById(rootView, id);
      if (llParticipantList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast then requires the root to be a
      // LinearLayout.
      return new HistoryItemDetailListItemBinding((LinearLayout) rootView, detailDivideLine,
          flVoiceRecording, historyItemDetailListGroup, historyItemDetailListItemTime,
          historyItemDetailListItemType, llParticipantList);
    }
    // id still holds the first ID that failed. getResourceName turns it into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
