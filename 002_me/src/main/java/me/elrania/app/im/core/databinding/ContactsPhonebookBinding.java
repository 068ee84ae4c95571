package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * View binding for <code>contacts_phonebook.xml</code> resource.
 */
public final class ContactsPhonebookBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout contactsAllContent;

  @NonNull
  public LinearLayout contactsAllContentLayout;

  @NonNull
  public PinnedHeaderListView contactsAllContentList;

  @NonNull
  public NewContactsSideBar contactsAllContentSidebar;

  /**
   * An included layout, exposed as its own binding.
   */
  @NonNull
  public NoContactLayoutBinding contactsAllNoContact;

  @NonNull
  public FrameLayout contactsAllSearch;

  @NonNull
  public LinearLayout contactsAllSearchDefault;

  @NonNull
  public ListView contactsAllSearchList;

  /**
   * These two are ViewStubs: the views they stand for exist only after inflate() is called on
   * them, so keep the view that inflate() returns. Do not go through these fields after that.
   */
  @NonNull
  public ViewStub contactsMainPermissionforbid;

  @NonNull
  public ViewStub contactsSearchResultLayout;

  @NonNull
  public ProgressBar pbPhonebookLoading;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
