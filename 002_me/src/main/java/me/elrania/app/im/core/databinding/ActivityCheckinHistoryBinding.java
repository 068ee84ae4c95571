package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 签到历史记录
 */
public final class ActivityCheckinHistoryBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. No field is final. checkinBack is a nested binding, not a view.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * 返回
   */
  @NonNull
  public TopbarNavigationBackBinding checkinBack;

  /**
   * 顶部栏
   */
  @NonNull
  public RelativeLayout checkinHistoryTitlebar;

  /**
   * earnSumCredits and purchasedSumCredits are layouts; their Sevenday TextViews are separate
   * fields that hold the text.
   */
  @NonNull
  public LinearLayout earnSumCredits;

  @NonNull
  public TextView earnSumCreditsSevenday;

  /**
   * 签到历史记录列表
   */
  @NonNull
  public ListView listView;

  @NonNull
  public LinearLayout purchasedSumCredits;

  @NonNull
  public TextView purchasedSumCreditsSevenday;

  @NonNull
  public LinearLayout sumCreditsInfo;

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
