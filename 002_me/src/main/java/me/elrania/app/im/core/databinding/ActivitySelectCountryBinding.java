package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binding for the country picker: an indexed list with a side bar, a search area with a plain
 * ListView, and a progress bar.
 */
public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectCountryBack;

  @NonNull
  public FrameLayout selectCountryContent;

  @NonNull
  public LinearLayout selectCountryContentLayout;

  @NonNull
  public PinnedHeaderListView selectCountryContentList;

  @NonNull
  public NewContactsSideBar selectCountryContentSidebar;

  @NonNull
  public ProgressBar selectCountryProgressBar;

  @NonNull
  public FrameLayout selectCountrySearch;

  @NonNull
  public LinearLayout selectCountrySearchDefault;

  @NonNull
  public LinearLayout selectCountrySearchLayout;

  @NonNull
  public ListView selectCountrySearchList;

  @NonNull
  public TextView selectCountrySearchNull;

  @NonNull
  public RelativeLayout selectCountryTopLayout;

  /**
   * Reads the private rootView_, so assigning the public rootView never changes what getRoot
   * reports.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}
