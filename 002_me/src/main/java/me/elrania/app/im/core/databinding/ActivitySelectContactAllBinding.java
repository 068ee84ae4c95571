/*
 * Binds the contact selection layout, whose LinearLayout root is exposed both privately for
 * getRoot and publicly as the rootView field. The rest of the tree holds a contact list with a
 * side bar, a progress bar, a search area with its own list, three included sub-layouts wrapped in
 * their own bindings, and an unexpanded ViewStub. bind casts the root first, then resolves every
 * id in a fixed order and throws NullPointerException with the resource name of the first id
 * absent. All fields are final and set once in the private constructor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ActivitySelectContactAllBinding implements ViewBinding {
  /**
   * Backs getRoot; the public rootView field refers to the same view.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Same object as the private root, exposed as a public field.
   */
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
   * Nested binding for the included empty-contacts layout; its children are reached through it.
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

  /**
   * Nested binding for the included layout whose id marks an empty search result.
   */
  @NonNull
  public final NoSearchContactLayoutBinding phonebookSearchNull;

  @NonNull
  public final TopbarNavigationBackBinding selContactAllBack;

  /**
   * Held as the unexpanded stub; inflating a ViewStub removes it from the hierarchy, so this
   * reference no longer points at a live child afterwards.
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySelectContactAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching happens separately so bind still
    // gets that root.
    View root = inflater.inflate(R.layout.activity_select_contact_all, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectContactAllBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing view.
    missingId: {
      // The cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // before any id is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.phonebook_content;
      FrameLayout phonebookContent = ViewBindings.findChildViewById(rootView, id);
      if (phonebookContent == null) {
        break missingId;
      }

      id = R.id.phonebook_content_layout;
      LinearLayout phonebookContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonebookContentLayout == null) {
        break missingId;
      }

      id = R.id.phonebook_content_list;
      PinnedHeaderListView phonebookContentList = ViewBindings.findChildViewById(rootView, id);
      if (phonebookContentList == null) {
        break missingId;
      }

      id = R.id.phonebook_content_sidebar;
      NewContactsSideBar phonebookContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (phonebookContentSidebar == null) {
        break missingId;
      }

      id = R.id.phonebook_no_contacts;
      // The include is found as a plain View under its include id; the nested bind then resolves
      // its typed children.
      View phonebookNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (phonebookNoContacts == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from this nested call, reporting that
      // layout's id.
      NoContactLayoutBinding binding_phonebookNoContacts = NoContactLayoutBinding.bind(phonebookNoContacts);

      id = R.id.phonebook_progressBar;
      ProgressBar phonebookProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (phonebookProgressBar == null) {
        break missingId;
      }

      id = R.id.phonebook_search;
      FrameLayout phonebookSearch = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearch == null) {
        break missingId;
      }

      id = R.id.phonebook_search_default;
      LinearLayout phonebookSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearchDefault == null) {
        break missingId;
      }

      id = R.id.phonebook_search_layout;
      LinearLayout phonebookSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearchLayout == null) {
        break missingId;
      }

      id = R.id.phonebook_search_list;
      ListView phonebookSearchList = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearchList == null) {
        break missingId;
      }

      id = R.id.phonebook_search_null;
      View phonebookSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearchNull == null) {
        break missingId;
      }
      // Same two-step pattern: the included layout's own bind checks its children and throws on a
      // missing one.
      NoSearchContactLayoutBinding binding_phonebookSearchNull = NoSearchContactLayoutBinding.bind(phonebookSearchNull);

      id = R.id.sel_contact_all_back;
      View selContactAllBack = ViewBindings.findChildViewById(rootView, id);
      if (selContactAllBack == null) {
        break missingId;
      }
      // Wraps the included top bar; failures inside it surface from this nested bind.
      TopbarNavigationBackBinding binding_selContactAllBack = TopbarNavigationBackBinding.bind(selContactAllBack);

      id = R.id.select_contact_permission;
      // The lookup expects the stub itself, so bind has to run before the stub is inflated;
      // afterwards this id no longer resolves to a ViewStub.
      ViewStub selectContactPermission = ViewBindings.findChildViewById(rootView, id);
      if (selectContactPermission == null) {
        break missingId;
      }

      // Both root arguments are the same view cast twice, so getRoot and the public rootView field
      // always agree.
      return new ActivitySelectContactAllBinding((LinearLayout) rootView, rootView_,
          phonebookContent, phonebookContentLayout, phonebookContentList, phonebookContentSidebar,
          binding_phonebookNoContacts, phonebookProgressBar, phonebookSearch,
          phonebookSearchDefault, phonebookSearchLayout, phonebookSearchList,
          binding_phonebookSearchNull, binding_selContactAllBack, selectContactPermission);
    }
    // Reached only through a break; converts the last id tried into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
