package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * View references for the contact picker: a content list with side bar, a search area, empty-state
 * bindings for no contacts and no results, and a ViewStub for the permission prompt.
 */
public final class ActivitySelectContactAllBinding implements ViewBinding {
  /**
   * getRoot returns this field. The public rootView below is a separate field, so code that needs
   * the inflated top view must call getRoot.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout phonebookContent;

  @NonNull
  public final LinearLayout phonebookContentLayout;

  @NonNull
  public final PinnedHeaderListView phonebookContentList;

  @NonNull
  public final NewContactsSideBar phonebookContentSidebar;

  /**
   * An included layout wrapped in its own binding. Its views are reached through
   * phonebookNoContacts.
   */
  @NonNull
  public final NoContactLayoutBinding phonebookNoContacts;

  @NonNull
  public final ProgressBar phonebookProgressBar;

  @NonNull
  public final FrameLayout phonebookSearch;

  @NonNull
  public final LinearLayout phonebookSearchDefault;

  @NonNull
  public final LinearLayout phonebookSearchLayout;

  @NonNull
  public final ListView phonebookSearchList;

  @NonNull
  public final NoSearchContactLayoutBinding phonebookSearchNull;

  @NonNull
  public final TopbarNavigationBackBinding selContactAllBack;

  /**
   * This is the stub itself, and it can be inflated only once. After inflation the field still
   * refers to the stub, which has left the view tree.
   */
  @NonNull
  public final ViewStub selectContactPermission;

  private ActivitySelectContactAllBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull FrameLayout phonebookContent,
      @NonNull LinearLayout phonebookContentLayout,
      @NonNull PinnedHeaderListView phonebookContentList,
      @NonNull NewContactsSideBar phonebookContentSidebar,
      @NonNull NoContactLayoutBinding phonebookNoContacts,
      @NonNull ProgressBar phonebookProgressBar, @NonNull FrameLayout phonebookSearch,
      @NonNull LinearLayout phonebookSearchDefault, @NonNull LinearLayout phonebookSearchLayout,
      @NonNull ListView phonebookSearchList,
      @NonNull NoSearchContactLayoutBinding phonebookSearchNull,
      @NonNull TopbarNavigationBackBinding selContactAllBack,
      @NonNull ViewStub selectContactPermission) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.phonebookContent = phonebookContent;
    this.phonebookContentLayout = phonebookContentLayout;
    this.phonebookContentList = phonebookContentList;
    this.phonebookContentSidebar = phonebookContentSidebar;
    this.phonebookNoContacts = phonebookNoContacts;
    this.phonebookProgressBar = phonebookProgressBar;
    this.phonebookSearch = phonebookSearch;
    this.phonebookSearchDefault = phonebookSearchDefault;
    this.phonebookSearchLayout = phonebookSearchLayout;
    this.phonebookSearchList = phonebookSearchList;
    this.phonebookSearchNull = phonebookSearchNull;
    this.selContactAllBack = selContactAllBack;
    this.selectContactPermission = selectContactPermission;
  }

  /**
   * Returns rootView_, not the public rootView field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}
