package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binding for choosing users by email: one indexed list with a side bar, an empty-state layout,
 * status text, a progress bar and a done button.
 */
public final class ActivitySelectElraniaUsersEmailBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectEmailBack;

  @NonNull
  public LinearLayout selectEmailDone;

  @NonNull
  public PinnedHeaderListView selectEmailList;

  @NonNull
  public FrameLayout selectEmailListLayout;

  @NonNull
  public NoContactLayoutBinding selectEmailNoContact;

  @NonNull
  public ProgressBar selectEmailProgressBar;

  @NonNull
  public NewContactsSideBar selectEmailSidebar;

  @NonNull
  public TextView selectEmailStatus;

  /**
   * getRoot reads the private rootView_, never the public rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}
