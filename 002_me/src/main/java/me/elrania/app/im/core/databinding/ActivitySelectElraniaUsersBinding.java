package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binding for picking Elrania users. Here the search layout is a RelativeLayout, unlike the
 * LinearLayout used by the contact and country screens.
 */
public final class ActivitySelectElraniaUsersBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectElraniaBack;

  @NonNull
  public FrameLayout selectElraniaContent;

  @NonNull
  public LinearLayout selectElraniaContentLayout;

  @NonNull
  public PinnedHeaderListView selectElraniaContentList;

  @NonNull
  public NewContactsSideBar selectElraniaContentSidebar;

  @NonNull
  public FrameLayout selectElraniaSearch;

  @NonNull
  public LinearLayout selectElraniaSearchDefault;

  @NonNull
  public RelativeLayout selectElraniaSearchLayout;

  @NonNull
  public ListView selectElraniaSearchList;

  @NonNull
  public NoContactLayoutBinding selectElraniaNoContact;

  @NonNull
  public NoSearchContactLayoutBinding selectElraniaSearchNull;

  /**
   * Reads rootView_, so reassigning the public rootView leaves the reported root unchanged.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}
