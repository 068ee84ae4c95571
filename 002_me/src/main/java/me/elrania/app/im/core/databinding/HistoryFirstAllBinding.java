package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.SegmentedGroup;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;

/**
 * View holder for one history screen. getRoot() returns the outer LinearLayout, which is the view
 * to attach or pass to setContentView. Each public field refers to a child of that root.
 */
public final class HistoryFirstAllBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public PullToRefreshListView historyAllListview;

  @NonNull
  public RadioButton historyFirstAllRb;

  @NonNull
  public RadioButton historyFirstMissedRb;

  @NonNull
  public SegmentedGroup historyFirstRadioGroup;

  @NonNull
  public LinearLayout historyFirstSetting;

  @NonNull
  public LinearLayout historyListLayout;

  @NonNull
  public LinearLayout historyListLayoutBindPhone;

  @NonNull
  public ProgressBar historyLoading;

  @NonNull
  public ImageView histroyListLayoutBindPhoneClear;

  @NonNull
  public LinearLayout histroyListLayoutBindPhoneClearLayout;

  @NonNull
  public TextView histroyListLayoutBindPhoneText;

  /**
   * This is a nested binding, not a view. Show, hide or measure the included block through
   * llNoHistory.getRoot().
   */
  @NonNull
  public HistoryFirstNoHistoryBinding llNoHistory;

  @NonNull
  public RelativeLayout mainContactRadiogroupLl;

  @NonNull
  public RelativeLayout rlLinkEmail;

  @NonNull
  public TextView tvGoLinkEmail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
