package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder for one call record in the detail list. historyItemDetailListGroup is a ListView
 * nested inside this row.
 */
public final class HistoryItemDetailListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View detailDivideLine;

  @NonNull
  public LinearLayout flVoiceRecording;

  @NonNull
  public ListView historyItemDetailListGroup;

  @NonNull
  public TextView historyItemDetailListItemTime;

  @NonNull
  public TextView historyItemDetailListItemType;

  @NonNull
  public LinearLayout llParticipantList;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
