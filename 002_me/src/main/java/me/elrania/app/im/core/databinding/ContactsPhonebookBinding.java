/*
 * Gives typed access to the contacts_phonebook screen: a RelativeLayout root holding a
 * pinned-header contact list with its side bar, a search area with its own list, an included
 * no-contact layout, two ViewStubs and a loading ProgressBar. inflate builds the tree from
 * R.layout.contacts_phonebook and delegates to bind. bind resolves the eleven child ids in a fixed
 * order and wraps the included layout in a NoContactLayoutBinding. A missing id ends bind with a
 * NullPointerException naming it, so every field of a constructed binding is set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * View binding for <code>contacts_phonebook.xml</code> resource.
 */
public final class ContactsPhonebookBinding implements ViewBinding {
  /**
   * Cast from bind's argument only after all eleven lookups succeed, so a root that is not a
   * RelativeLayout fails there with ClassCastException.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout contactsAllContent;

  @NonNull
  public LinearLayout contactsAllContentLayout;

  /**
   * PinnedHeaderListView comes from the app's view package. The typed lookup result is cast on
   * assignment, so a view of another class under contacts_all_content_list throws
   * ClassCastException inside bind.
   */
  @NonNull
  public PinnedHeaderListView contactsAllContentList;

  /**
   * The same typed-lookup rule applies to this NewContactsSideBar under
   * contacts_all_content_sidebar.
   */
  @NonNull
  public NewContactsSideBar contactsAllContentSidebar;

  /**
   * Holds the binding of the layout included as contacts_all_no_contact rather than the included
   * root view.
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
   * A ViewStub reference. Once the stub is inflated it removes itself from its parent, so this
   * field then points at a detached stub rather than at the inflated content.
   */
  @NonNull
  public ViewStub contactsMainPermissionforbid;

  /**
   * Also a ViewStub, with the same behavior once inflated.
   */
  @NonNull
  public ViewStub contactsSearchResultLayout;

  @NonNull
  public ProgressBar pbPhonebookLoading;

  /**
   * Private; instances come only from bind, which has already rejected every null view.
   */
  private ContactsPhonebookBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contactsAllContent, @NonNull LinearLayout contactsAllContentLayout,
      @NonNull PinnedHeaderListView contactsAllContentList,
      @NonNull NewContactsSideBar contactsAllContentSidebar,
      @NonNull NoContactLayoutBinding contactsAllNoContact, @NonNull FrameLayout contactsAllSearch,
      @NonNull LinearLayout contactsAllSearchDefault, @NonNull ListView contactsAllSearchList,
      @NonNull ViewStub contactsMainPermissionforbid, @NonNull ViewStub contactsSearchResultLayout,
      @NonNull ProgressBar pbPhonebookLoading) {
    this.rootView = rootView;
    this.contactsAllContent = contactsAllContent;
    this.contactsAllContentLayout = contactsAllContentLayout;
    this.contactsAllContentList = contactsAllContentList;
    this.contactsAllContentSidebar = contactsAllContentSidebar;
    this.contactsAllNoContact = contactsAllNoContact;
    this.contactsAllSearch = contactsAllSearch;
    this.contactsAllSearchDefault = contactsAllSearchDefault;
    this.contactsAllSearchList = contactsAllSearchList;
    this.contactsMainPermissionforbid = contactsMainPermissionforbid;
    this.contactsSearchResultLayout = contactsSearchResultLayout;
    this.pbPhonebookLoading = pbPhonebookLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPhonebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPhonebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of parent;
    // parent only supplies layout params for it. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.contacts_phonebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPhonebookBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup, so breaking out of the labeled block leaves it on the
    // view that was missing; a run where all views are found returns from inside the block.
    int id;
    missingId: {
      id = R.id.contacts_all_content;
      FrameLayout contactsAllContent = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllContent == null) {
        break missingId;
      }

      id = R.id.contacts_all_content_layout;
      LinearLayout contactsAllContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllContentLayout == null) {
        break missingId;
      }

      id = R.id.contacts_all_content_list;
      PinnedHeaderListView contactsAllContentList = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllContentList == null) {
        break missingId;
      }

      id = R.id.contacts_all_content_sidebar;
      NewContactsSideBar contactsAllContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllContentSidebar == null) {
        break missingId;
      }

      id = R.id.contacts_all_no_contact;
      // Read as a plain View because it is the root of an included layout, which is bound by its
      // own class on the next line.
      View contactsAllNoContact = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllNoContact == null) {
        break missingId;
      }
      // NoContactLayoutBinding.bind checks the included layout's children and can throw for one of
      // them before the lookups below run.
      NoContactLayoutBinding binding_contactsAllNoContact = NoContactLayoutBinding.bind(contactsAllNoContact);

      id = R.id.contacts_all_search;
      FrameLayout contactsAllSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllSearch == null) {
        break missingId;
      }

      id = R.id.contacts_all_search_default;
      LinearLayout contactsAllSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllSearchDefault == null) {
        break missingId;
      }

      id = R.id.contacts_all_search_list;
      ListView contactsAllSearchList = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllSearchList == null) {
        break missingId;
      }

      id = R.id.contacts_main_permissionforbid;
      // The type here is ViewStub, so the view under this id must still be the stub itself when
      // bind runs.
      ViewStub contactsMainPermissionforbid = ViewBindings.findChildViewById(rootView, id);
      if (contactsMainPermissionforbid == null) {
        break missingId;
      }

      id = R.id.contacts_search_result_layout;
      ViewStub contactsSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.pb_phonebook_loading;
      ProgressBar pbPhonebookLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPhonebookLoading == null) {
        break missingId;
      }

      return new ContactsPhonebookBinding((RelativeLayout) rootView, contactsAllContent,
          contactsAllContentLayout, contactsAllContentList, contactsAllContentSidebar,
          binding_contactsAllNoContact, contactsAllSearch, contactsAllSearchDefault,
          contactsAllSearchList, contactsMainPermissionforbid, contactsSearchResultLayout,
          pbPhonebookLoading);
    }
    // Example: with pb_phonebook_loading absent, all ten earlier lookups pass and id ends on
    // R.id.pb_phonebook_loading. The message is then the fixed prefix followed by that id's
    // resource name, in the package:id/pb_phonebook_loading form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
