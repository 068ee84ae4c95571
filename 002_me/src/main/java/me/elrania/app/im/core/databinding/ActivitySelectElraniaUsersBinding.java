/*
 * Gives typed access to the views of R.layout.activity_select_elrania_users. These are a header,
 * an indexed list with a side bar, a search area, and two empty-state layouts wrapped in their own
 * bindings. inflate builds the tree, optionally adds it to a parent, and hands the root to bind.
 * bind checks eleven ids in a fixed order and constructs the binding only if all are present; the
 * first missing id stops the scan and is reported in a NullPointerException. As with the country
 * binding, the root is cast once up front and stored in both rootView and rootView_.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binding for picking Elrania users. Here the search layout is a RelativeLayout, unlike the
 * LinearLayout used by the contact and country screens.
 */
public final class ActivitySelectElraniaUsersBinding implements ViewBinding {
  /**
   * Public and the same object as rootView_ after bind; getRoot ignores this field.
   */
  @NonNull
  public LinearLayout rootView;

  /**
   * The field that getRoot returns.
   */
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

  /**
   * Nested NoContactLayoutBinding around the view at select_elrania_no_contact.
   */
  @NonNull
  public NoContactLayoutBinding selectElraniaNoContact;

  /**
   * Nested NoSearchContactLayoutBinding around the view at select_elrania_search_null; this
   * binding holds it alongside selectElraniaNoContact.
   */
  @NonNull
  public NoSearchContactLayoutBinding selectElraniaSearchNull;

  /**
   * The parameter order is rootView_ then rootView, the reverse of the field declarations; bind
   * passes the same view to both.
   */
  private ActivitySelectElraniaUsersBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TopbarNavigationBackBinding selectElraniaBack,
      @NonNull FrameLayout selectElraniaContent, @NonNull LinearLayout selectElraniaContentLayout,
      @NonNull PinnedHeaderListView selectElraniaContentList,
      @NonNull NewContactsSideBar selectElraniaContentSidebar,
      @NonNull FrameLayout selectElraniaSearch, @NonNull LinearLayout selectElraniaSearchDefault,
      @NonNull RelativeLayout selectElraniaSearchLayout, @NonNull ListView selectElraniaSearchList,
      @NonNull NoContactLayoutBinding selectElraniaNoContact,
      @NonNull NoSearchContactLayoutBinding selectElraniaSearchNull) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.selectElraniaBack = selectElraniaBack;
    this.selectElraniaContent = selectElraniaContent;
    this.selectElraniaContentLayout = selectElraniaContentLayout;
    this.selectElraniaContentList = selectElraniaContentList;
    this.selectElraniaContentSidebar = selectElraniaContentSidebar;
    this.selectElraniaSearch = selectElraniaSearch;
    this.selectElraniaSearchDefault = selectElraniaSearchDefault;
    this.selectElraniaSearchLayout = selectElraniaSearchLayout;
    this.selectElraniaSearchList = selectElraniaSearchList;
    this.selectElraniaNoContact = selectElraniaNoContact;
    this.selectElraniaSearchNull = selectElraniaSearchNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView_.
    return rootView_;
  }

  @NonNull
  public static ActivitySelectElraniaUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectElraniaUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; attaching, if requested, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_select_elrania_users, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws from bind after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectElraniaUsersBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path knows which id was absent.
    int id;
    missingId: {
      // Fails fast with ClassCastException if the root is not a LinearLayout, before any id is
      // looked up.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.select_elrania_back;
      View selectElraniaBack = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaBack == null) {
        break missingId;
      }
      // The found view is wrapped at once; only the nested binding is kept.
      TopbarNavigationBackBinding binding_selectElraniaBack = TopbarNavigationBackBinding.bind(selectElraniaBack);

      id = R.id.select_elrania_content;
      FrameLayout selectElraniaContent = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaContent == null) {
        break missingId;
      }

      id = R.id.select_elrania_content_layout;
      LinearLayout selectElraniaContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaContentLayout == null) {
        break missingId;
      }

      id = R.id.select_elrania_content_list;
      PinnedHeaderListView selectElraniaContentList = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaContentList == null) {
        break missingId;
      }

      id = R.id.select_elrania_content_sidebar;
      NewContactsSideBar selectElraniaContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaContentSidebar == null) {
        break missingId;
      }

      id = R.id.select_elrania_search;
      FrameLayout selectElraniaSearch = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaSearch == null) {
        break missingId;
      }

      id = R.id.select_elrania_search_default;
      LinearLayout selectElraniaSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaSearchDefault == null) {
        break missingId;
      }

      id = R.id.select_elrania_search_layout;
      // findChildViewById is generic, so a view of another type at this id would fail with
      // ClassCastException at this assignment rather than come back as null.
      RelativeLayout selectElraniaSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaSearchLayout == null) {
        break missingId;
      }

      id = R.id.select_elrania_search_list;
      ListView selectElraniaSearchList = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaSearchList == null) {
        break missingId;
      }

      id = R.id.select_elrania_no_contact;
      View selectElraniaNoContact = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaNoContact == null) {
        break missingId;
      }
      // Checked before select_elrania_search_null, so if both are absent, the message names
      // select_elrania_no_contact.
      NoContactLayoutBinding binding_selectElraniaNoContact = NoContactLayoutBinding.bind(selectElraniaNoContact);

      id = R.id.select_elrania_search_null;
      View selectElraniaSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (selectElraniaSearchNull == null) {
        break missingId;
      }
      NoSearchContactLayoutBinding binding_selectElraniaSearchNull = NoSearchContactLayoutBinding.bind(selectElraniaSearchNull);

      // Reaching this line means all eleven ids resolved.
      return new ActivitySelectElraniaUsersBinding((LinearLayout) rootView, rootView_,
          binding_selectElraniaBack, selectElraniaContent, selectElraniaContentLayout,
          selectElraniaContentList, selectElraniaContentSidebar, selectElraniaSearch,
          selectElraniaSearchDefault, selectElraniaSearchLayout, selectElraniaSearchList,
          binding_selectElraniaNoContact, binding_selectElraniaSearchNull);
    }
    // Reached only via break missingId; id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
