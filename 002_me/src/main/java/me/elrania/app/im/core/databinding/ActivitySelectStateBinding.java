package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binding for the state picker. It reuses the selectCountryTopLayout field name from the country
 * screen, but holds its own separate field.
 */
public final class ActivitySelectStateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding gvInfoStateBack;

  @NonNull
  public PinnedHeaderListView gvInfoStatesList;

  @NonNull
  public NewContactsSideBar gvInfoStatesSidebar;

  @NonNull
  public RelativeLayout selectCountryTopLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
