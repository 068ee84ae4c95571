package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.SegmentedGroup;

/**
 * Binding for the select-contact screen, rooted at a LinearLayout. It holds two parallel sections,
 * Elrania and phonebook. Each section has an indexed content list with a side bar, a search area
 * with its own list, and an empty-search layout.
 */
public final class ActivitySelectContactBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout callElraniaContent;

  @NonNull
  public LinearLayout callElraniaContentLayout;

  @NonNull
  public PinnedHeaderListView callElraniaContentList;

  @NonNull
  public NewContactsSideBar callElraniaContentSidebar;

  @NonNull
  public FrameLayout callElraniaSearch;

  @NonNull
  public LinearLayout callElraniaSearchDefault;

  @NonNull
  public LinearLayout callElraniaSearchLayout;

  @NonNull
  public ListView callElraniaSearchList;

  /**
   * Included layouts are exposed as their own binding objects, so callers reach their children
   * through those bindings rather than as raw views.
   */
  @NonNull
  public NoSearchContactLayoutBinding callElraniaSearchNull;

  @NonNull
  public FrameLayout callPhonebookContent;

  @NonNull
  public LinearLayout callPhonebookContentLayout;

  @NonNull
  public PinnedHeaderListView callPhonebookContentList;

  @NonNull
  public NewContactsSideBar callPhonebookContentSidebar;

  @NonNull
  public ProgressBar callPhonebookProgressBar;

  @NonNull
  public FrameLayout callPhonebookSearch;

  @NonNull
  public LinearLayout callPhonebookSearchDefault;

  @NonNull
  public LinearLayout callPhonebookSearchLayout;

  @NonNull
  public ListView callPhonebookSearchList;

  @NonNull
  public NoSearchContactLayoutBinding callPhonebookSearchNull;

  @NonNull
  public TopbarNavigationBackBinding keypadSelectContactBack;

  @NonNull
  public RadioButton keypadSelectContactElraniaRb;

  @NonNull
  public PermissionForbidTipsBinding keypadSelectContactPermission;

  @NonNull
  public RadioButton keypadSelectContactPhonebookRb;

  @NonNull
  public SegmentedGroup keypadSelectContactRadioGroup;

  @NonNull
  public RelativeLayout mainContactRadiogroupLl;

  @NonNull
  public NoContactLayoutBinding messagesComposeNoContacts;

  @NonNull
  public LinearLayout viewRoot;

  /**
   * Returns the private rootView field, which is a separate field from the public viewRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
