package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CheckinHistoryRecyclerView;

/**
 * The root is typed as a plain View, so callers cannot rely on a specific layout class for
 * getRoot().
 */
public final class HorizontalCheckinListViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  /**
   * Horizontal check-in list. The left and right arrow images sit beside it.
   */
  @NonNull
  public CheckinHistoryRecyclerView checkinList;

  @NonNull
  public ImageView ivCheckinArrow;

  @NonNull
  public ImageView ivCheckinLeft;

  @NonNull
  public ImageView ivCheckinRight;

  @NonNull
  public ImageView ivCreditIcon;

  @NonNull
  public TextView tvCheckinMonth;

  @NonNull
  public TextView tvCheckinStatusContent;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
