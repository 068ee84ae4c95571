package me.elrania.app.im.core.databinding;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unblock screen: a ListView with a ProgressBar and a no-result TextView, plus a back bar exposed
 * as a nested binding.
 */
public final class ActivityUnblockUserBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView addMembersTitle;

  @NonNull
  public TopbarNavigationBackBinding backUnblockActivity;

  @NonNull
  public ListView listviewUnblockActivity;

  @NonNull
  public ProgressBar progressBarUnblock;

  @NonNull
  public TextView textViewUnblockNoResult;

  @NonNull
  public RelativeLayout topbar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
