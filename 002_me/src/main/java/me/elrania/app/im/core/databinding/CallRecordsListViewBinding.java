/*
 * Gives typed access to the call_records_list_view layout, a LinearLayout root with a ListView, a
 * LinearLayout, a RelativeLayout and two TextViews. bind checks list_call_records, ll_query_time,
 * rl_title, tv_call_type and tv_query_time in that order and throws naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallRecordsListViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Only the ListView itself is bound; its rows are not part of this binding.
   */
  @NonNull
  public ListView listCallRecords;

  @NonNull
  public LinearLayout llQueryTime;

  /**
   * Uses R.id.rl_title, the same constant BossPushDialogViewBinding looks up as a RelativeLayout;
   * each search is limited to its own tree.
   */
  @NonNull
  public RelativeLayout rlTitle;

  @NonNull
  public TextView tvCallType;

  @NonNull
  public TextView tvQueryTime;

  private CallRecordsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listCallRecords, @NonNull LinearLayout llQueryTime,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCallType,
      @NonNull TextView tvQueryTime) {
    this.rootView = rootView;
    this.listCallRecords = listCallRecords;
    this.llQueryTime = llQueryTime;
    this.rlTitle = rlTitle;
    this.tvCallType = tvCallType;
    this.tvQueryTime = tvQueryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRecordsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRecordsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's LinearLayout root, not parent.
    View root = inflater.inflate(R.layout.call_records_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRecordsListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_call_records;
      ListView listCallRecords = ViewBindings.findChildViewById(rootView, id);
      if (listCallRecords == null) {
        break missingId;
      }

      // Reached only if list_call_records was found; a missing ll_query_time leaves id at
      // R.id.ll_query_time for the message below.
      id = R.id.ll_query_time;
      LinearLayout llQueryTime = ViewBindings.findChildViewById(rootView, id);
      if (llQueryTime == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_call_type;
      TextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tv_query_time;
      TextView tvQueryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryTime == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups, so a wrong root class gives
      // ClassCastException.
      return new CallRecordsListViewBinding((LinearLayout) rootView, listCallRecords, llQueryTime,
          rlTitle, tvCallType, tvQueryTime);
    }
    // Formats the failed id as a package:id/entry name, for example one ending in
    // id/tv_query_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
