package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;

/**
 * Binding for picking users for a filter: a text input above a plain ListView with a side bar, an
 * empty-state layout, a progress bar and a done button.
 */
public final class ActivitySelectUsersForFilterBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectUserFilterBack;

  @NonNull
  public LinearLayout selectUserFilterDone;

  @NonNull
  public EditText selectUserFilterInputEdit;

  @NonNull
  public ListView selectUserFilterList;

  @NonNull
  public FrameLayout selectUserFilterListLayout;

  @NonNull
  public NoContactLayoutBinding selectUserFilterNoContact;

  @NonNull
  public ProgressBar selectUserFilterProgressBar;

  @NonNull
  public NewContactsSideBar selectUserFilterSidebar;

  /**
   * getRoot reads the private rootView_; the public rootView is a different field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}
