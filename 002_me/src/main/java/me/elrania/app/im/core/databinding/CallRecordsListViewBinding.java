package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A ListView of records plus title and query-time layouts with their TextViews, under a
 * LinearLayout root.
 */
public final class CallRecordsListViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListView listCallRecords;

  @NonNull
  public LinearLayout llQueryTime;

  @NonNull
  public RelativeLayout rlTitle;

  @NonNull
  public TextView tvCallType;

  @NonNull
  public TextView tvQueryTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
