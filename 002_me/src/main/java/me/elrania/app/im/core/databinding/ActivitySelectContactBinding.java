/*
 * Gives typed access to every view of the select-contact layout, so callers need no lookups of
 * their own. inflate builds the tree from R.layout.activity_select_contact and passes the root to
 * bind. bind looks up 27 ids in a fixed order and wraps the five included layouts in their own
 * binding classes. Only when every id is found does it call the private constructor; otherwise it
 * throws a NullPointerException naming the first absent id. The fields are plain public references
 * that the constructor sets once and this class never updates.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.SegmentedGroup;

/**
 * Binding for the select-contact screen, rooted at a LinearLayout. It holds two parallel sections,
 * Elrania and phonebook. Each section has an indexed content list with a side bar, a search area
 * with its own list, and an empty-search layout.
 */
public final class ActivitySelectContactBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it holds the same view that bind was given, cast to
   * LinearLayout.
   */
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
   * A nested binding rather than a View: bind finds the included view at call_elrania_search_null
   * and wraps it with NoSearchContactLayoutBinding.bind, so its inner views are reached through
   * this object.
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

  /**
   * The only progress bar in this binding; no callElrania* field matches it.
   */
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

  /**
   * Wrapped the same way as callElraniaSearchNull, from the view at call_phonebook_search_null.
   */
  @NonNull
  public NoSearchContactLayoutBinding callPhonebookSearchNull;

  /**
   * Nested TopbarNavigationBackBinding built from the view at keypad_select_contact_back.
   */
  @NonNull
  public TopbarNavigationBackBinding keypadSelectContactBack;

  @NonNull
  public RadioButton keypadSelectContactElraniaRb;

  /**
   * Nested PermissionForbidTipsBinding built from the view at keypad_select_contact_permission.
   */
  @NonNull
  public PermissionForbidTipsBinding keypadSelectContactPermission;

  @NonNull
  public RadioButton keypadSelectContactPhonebookRb;

  /**
   * Looked up by its own id; the binding records no link between this group and the two
   * RadioButton fields.
   */
  @NonNull
  public SegmentedGroup keypadSelectContactRadioGroup;

  @NonNull
  public RelativeLayout mainContactRadiogroupLl;

  /**
   * Nested NoContactLayoutBinding built from the view at messages_compose_no_contacts.
   */
  @NonNull
  public NoContactLayoutBinding messagesComposeNoContacts;

  /**
   * Found by id view_root like any other child, so it is a separate field from rootView; getRoot
   * returns rootView, not this one.
   */
  @NonNull
  public LinearLayout viewRoot;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them and validates nothing itself.
   */
  private ActivitySelectContactBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout callElraniaContent, @NonNull LinearLayout callElraniaContentLayout,
      @NonNull PinnedHeaderListView callElraniaContentList,
      @NonNull NewContactsSideBar callElraniaContentSidebar, @NonNull FrameLayout callElraniaSearch,
      @NonNull LinearLayout callElraniaSearchDefault, @NonNull LinearLayout callElraniaSearchLayout,
      @NonNull ListView callElraniaSearchList,
      @NonNull NoSearchContactLayoutBinding callElraniaSearchNull,
      @NonNull FrameLayout callPhonebookContent, @NonNull LinearLayout callPhonebookContentLayout,
      @NonNull PinnedHeaderListView callPhonebookContentList,
      @NonNull NewContactsSideBar callPhonebookContentSidebar,
      @NonNull ProgressBar callPhonebookProgressBar, @NonNull FrameLayout callPhonebookSearch,
      @NonNull LinearLayout callPhonebookSearchDefault,
      @NonNull LinearLayout callPhonebookSearchLayout, @NonNull ListView callPhonebookSearchList,
      @NonNull NoSearchContactLayoutBinding callPhonebookSearchNull,
      @NonNull TopbarNavigationBackBinding keypadSelectContactBack,
      @NonNull RadioButton keypadSelectContactElraniaRb,
      @NonNull PermissionForbidTipsBinding keypadSelectContactPermission,
      @NonNull RadioButton keypadSelectContactPhonebookRb,
      @NonNull SegmentedGroup keypadSelectContactRadioGroup,
      @NonNull RelativeLayout mainContactRadiogroupLl,
      @NonNull NoContactLayoutBinding messagesComposeNoContacts, @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.callElraniaContent = callElraniaContent;
    this.callElraniaContentLayout = callElraniaContentLayout;
    this.callElraniaContentList = callElraniaContentList;
    this.callElraniaContentSidebar = callElraniaContentSidebar;
    this.callElraniaSearch = callElraniaSearch;
    this.callElraniaSearchDefault = callElraniaSearchDefault;
    this.callElraniaSearchLayout = callElraniaSearchLayout;
    this.callElraniaSearchList = callElraniaSearchList;
    this.callElraniaSearchNull = callElraniaSearchNull;
    this.callPhonebookContent = callPhonebookContent;
    this.callPhonebookContentLayout = callPhonebookContentLayout;
    this.callPhonebookContentList = callPhonebookContentList;
    this.callPhonebookContentSidebar = callPhonebookContentSidebar;
    this.callPhonebookProgressBar = callPhonebookProgressBar;
    this.callPhonebookSearch = callPhonebookSearch;
    this.callPhonebookSearchDefault = callPhonebookSearchDefault;
    this.callPhonebookSearchLayout = callPhonebookSearchLayout;
    this.callPhonebookSearchList = callPhonebookSearchList;
    this.callPhonebookSearchNull = callPhonebookSearchNull;
    this.keypadSelectContactBack = keypadSelectContactBack;
    this.keypadSelectContactElraniaRb = keypadSelectContactElraniaRb;
    this.keypadSelectContactPermission = keypadSelectContactPermission;
    this.keypadSelectContactPhonebookRb = keypadSelectContactPhonebookRb;
    this.keypadSelectContactRadioGroup = keypadSelectContactRadioGroup;
    this.mainContactRadiogroupLl = mainContactRadiogroupLl;
    this.messagesComposeNoContacts = messagesComposeNoContacts;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received; for a binding made by inflate, that is the newly
    // inflated view.
    return rootView;
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no parent is available to build layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always attachToRoot false, so the inflater uses parent only to build the
    // root's layout params; attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.activity_select_contact, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView with ViewBindings.findChildViewById and either
   * returns a complete binding or throws; it never returns null.
   */
  @NonNull
  public static ActivitySelectContactBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a failed lookup it still holds the id that was
    // not found.
    int id;
    // A labeled block used as a forward jump: any break missingId skips the constructor call and
    // falls through to the error code after the block.
    missingId: {
      // The order of the lookups decides which id is reported: if call_elrania_content and
      // view_root were both absent, the scan stops here and only call_elrania_content appears in
      // the message.
      id = R.id.call_elrania_content;
      FrameLayout callElraniaContent = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaContent == null) {
        break missingId;
      }

      id = R.id.call_elrania_content_layout;
      LinearLayout callElraniaContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaContentLayout == null) {
        break missingId;
      }

      id = R.id.call_elrania_content_list;
      PinnedHeaderListView callElraniaContentList = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaContentList == null) {
        break missingId;
      }

      id = R.id.call_elrania_content_sidebar;
      NewContactsSideBar callElraniaContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaContentSidebar == null) {
        break missingId;
      }

      id = R.id.call_elrania_search;
      FrameLayout callElraniaSearch = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaSearch == null) {
        break missingId;
      }

      id = R.id.call_elrania_search_default;
      LinearLayout callElraniaSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaSearchDefault == null) {
        break missingId;
      }

      id = R.id.call_elrania_search_layout;
      LinearLayout callElraniaSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaSearchLayout == null) {
        break missingId;
      }

      id = R.id.call_elrania_search_list;
      ListView callElraniaSearchList = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaSearchList == null) {
        break missingId;
      }

      id = R.id.call_elrania_search_null;
      // Kept as a plain View, because only the nested binding built from it is stored.
      View callElraniaSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (callElraniaSearchNull == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a found view; the local
      // View is then dropped and the wrapper is kept.
      NoSearchContactLayoutBinding binding_callElraniaSearchNull = NoSearchContactLayoutBinding.bind(callElraniaSearchNull);

      // The call_phonebook lookups follow the same sequence as the call_elrania ones, with
      // call_phonebook_progressBar inserted after the side bar.
      id = R.id.call_phonebook_content;
      FrameLayout callPhonebookContent = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookContent == null) {
        break missingId;
      }

      id = R.id.call_phonebook_content_layout;
      LinearLayout callPhonebookContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookContentLayout == null) {
        break missingId;
      }

      id = R.id.call_phonebook_content_list;
      PinnedHeaderListView callPhonebookContentList = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookContentList == null) {
        break missingId;
      }

      id = R.id.call_phonebook_content_sidebar;
      NewContactsSideBar callPhonebookContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookContentSidebar == null) {
        break missingId;
      }

      id = R.id.call_phonebook_progressBar;
      ProgressBar callPhonebookProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookProgressBar == null) {
        break missingId;
      }

      id = R.id.call_phonebook_search;
      FrameLayout callPhonebookSearch = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookSearch == null) {
        break missingId;
      }

      id = R.id.call_phonebook_search_default;
      LinearLayout callPhonebookSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookSearchDefault == null) {
        break missingId;
      }

      id = R.id.call_phonebook_search_layout;
      LinearLayout callPhonebookSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookSearchLayout == null) {
        break missingId;
      }

      id = R.id.call_phonebook_search_list;
      ListView callPhonebookSearchList = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookSearchList == null) {
        break missingId;
      }

      id = R.id.call_phonebook_search_null;
      View callPhonebookSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (callPhonebookSearchNull == null) {
        break missingId;
      }
      NoSearchContactLayoutBinding binding_callPhonebookSearchNull = NoSearchContactLayoutBinding.bind(callPhonebookSearchNull);

      // From here on, the ids belong to neither call_ group.
      id = R.id.keypad_select_contact_back;
      View keypadSelectContactBack = ViewBindings.findChildViewById(rootView, id);
      if (keypadSelectContactBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_keypadSelectContactBack = TopbarNavigationBackBinding.bind(keypadSelectContactBack);

      id = R.id.keypad_select_contact_elrania_rb;
      // Each RadioButton is fetched by its own id; nothing here checks that it sits inside
      // keypadSelectContactRadioGroup.
      RadioButton keypadSelectContactElraniaRb = ViewBindings.findChildViewById(rootView, id);
      if (keypadSelectContactElraniaRb == null) {
        break missingId;
      }

      id = R.id.keypad_select_contact_permission;
      View keypadSelectContactPermission = ViewBindings.findChildViewById(rootView, id);
      if (keypadSelectContactPermission == null) {
        break missingId;
      }
      PermissionForbidTipsBinding binding_keypadSelectContactPermission = PermissionForbidTipsBinding.bind(keypadSelectContactPermission);

      id = R.id.keypad_select_contact_phonebook_rb;
      RadioButton keypadSelectContactPhonebookRb = ViewBindings.findChildViewById(rootView, id);
      if (keypadSelectContactPhonebookRb == null) {
        break missingId;
      }

      id = R.id.keypad_select_contact_radio_group;
      SegmentedGroup keypadSelectContactRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (keypadSelectContactRadioGroup == null) {
        break missingId;
      }

      id = R.id.main_contact_radiogroup_ll;
      RelativeLayout mainContactRadiogroupLl = ViewBindings.findChildViewById(rootView, id);
      if (mainContactRadiogroupLl == null) {
        break missingId;
      }

      id = R.id.messages_compose_no_contacts;
      View messagesComposeNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (messagesComposeNoContacts == null) {
        break missingId;
      }
      NoContactLayoutBinding binding_messagesComposeNoContacts = NoContactLayoutBinding.bind(messagesComposeNoContacts);

      // The last of the 27 lookups; reaching the return below means every one was found.
      id = R.id.view_root;
      LinearLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup, so a root of another type
      // passes all the checks and then fails with ClassCastException.
      return new ActivitySelectContactBinding((LinearLayout) rootView, callElraniaContent,
          callElraniaContentLayout, callElraniaContentList, callElraniaContentSidebar,
          callElraniaSearch, callElraniaSearchDefault, callElraniaSearchLayout,
          callElraniaSearchList, binding_callElraniaSearchNull, callPhonebookContent,
          callPhonebookContentLayout, callPhonebookContentList, callPhonebookContentSidebar,
          callPhonebookProgressBar, callPhonebookSearch, callPhonebookSearchDefault,
          callPhonebookSearchLayout, callPhonebookSearchList, binding_callPhonebookSearchNull,
          binding_keypadSelectContactBack, keypadSelectContactElraniaRb,
          binding_keypadSelectContactPermission, keypadSelectContactPhonebookRb,
          keypadSelectContactRadioGroup, mainContactRadiogroupLl, binding_messagesComposeNoContacts,
          viewRoot);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its full
    // name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
