/*
 * Gives typed access to the views of R.layout.activity_select_users_for_filter. These are a
 * header, a done control, a text input, a plain ListView inside a frame with a side bar, a
 * progress bar, and a no-contact layout. inflate builds the tree and hands the root to bind, which
 * checks eight ids in a fixed order. The binding is created only if all are found; otherwise a
 * NullPointerException names the first missing one. The root is cast up front and stored in both
 * rootView and rootView_, and getRoot reads rootView_.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivitySelectUsersForFilterBinding implements ViewBinding {
  /**
   * Public copy of the root; replacing it does not affect getRoot.
   */
  @NonNull
  public LinearLayout rootView;

  /**
   * Returned by getRoot.
   */
  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectUserFilterBack;

  @NonNull
  public LinearLayout selectUserFilterDone;

  /**
   * An EditText found by its own id; the binding attaches no listener to it, so any link to the
   * list is left to the caller.
   */
  @NonNull
  public EditText selectUserFilterInputEdit;

  /**
   * A plain ListView, paired here with a NewContactsSideBar, where ActivitySelectCountryBinding
   * and ActivitySelectElraniaUsersEmailBinding pair their side bars with a PinnedHeaderListView.
   */
  @NonNull
  public ListView selectUserFilterList;

  @NonNull
  public FrameLayout selectUserFilterListLayout;

  /**
   * Nested NoContactLayoutBinding from the view at select_user_filter_no_contact.
   */
  @NonNull
  public NoContactLayoutBinding selectUserFilterNoContact;

  @NonNull
  public ProgressBar selectUserFilterProgressBar;

  @NonNull
  public NewContactsSideBar selectUserFilterSidebar;

  /**
   * rootView_ is the first parameter and rootView the second; bind gives both the same view.
   */
  private ActivitySelectUsersForFilterBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TopbarNavigationBackBinding selectUserFilterBack,
      @NonNull LinearLayout selectUserFilterDone, @NonNull EditText selectUserFilterInputEdit,
      @NonNull ListView selectUserFilterList, @NonNull FrameLayout selectUserFilterListLayout,
      @NonNull NoContactLayoutBinding selectUserFilterNoContact,
      @NonNull ProgressBar selectUserFilterProgressBar,
      @NonNull NewContactsSideBar selectUserFilterSidebar) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.selectUserFilterBack = selectUserFilterBack;
    this.selectUserFilterDone = selectUserFilterDone;
    this.selectUserFilterInputEdit = selectUserFilterInputEdit;
    this.selectUserFilterList = selectUserFilterList;
    this.selectUserFilterListLayout = selectUserFilterListLayout;
    this.selectUserFilterNoContact = selectUserFilterNoContact;
    this.selectUserFilterProgressBar = selectUserFilterProgressBar;
    this.selectUserFilterSidebar = selectUserFilterSidebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySelectUsersForFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUsersForFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.activity_select_users_for_filter, parent, false);
    // A null parent with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUsersForFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException before any id is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.select_user_filter_back;
      View selectUserFilterBack = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_selectUserFilterBack = TopbarNavigationBackBinding.bind(selectUserFilterBack);

      id = R.id.select_user_filter_done;
      LinearLayout selectUserFilterDone = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterDone == null) {
        break missingId;
      }

      id = R.id.select_user_filter_input_edit;
      EditText selectUserFilterInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterInputEdit == null) {
        break missingId;
      }

      id = R.id.select_user_filter_list;
      ListView selectUserFilterList = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterList == null) {
        break missingId;
      }

      id = R.id.select_user_filter_list_layout;
      FrameLayout selectUserFilterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterListLayout == null) {
        break missingId;
      }

      id = R.id.select_user_filter_no_contact;
      View selectUserFilterNoContact = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterNoContact == null) {
        break missingId;
      }
      NoContactLayoutBinding binding_selectUserFilterNoContact = NoContactLayoutBinding.bind(selectUserFilterNoContact);

      id = R.id.select_user_filter_progressBar;
      ProgressBar selectUserFilterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterProgressBar == null) {
        break missingId;
      }

      id = R.id.select_user_filter_sidebar;
      NewContactsSideBar selectUserFilterSidebar = ViewBindings.findChildViewById(rootView, id);
      if (selectUserFilterSidebar == null) {
        break missingId;
      }

      // All eight views were found; the first two arguments are the same root object.
      return new ActivitySelectUsersForFilterBinding((LinearLayout) rootView, rootView_,
          binding_selectUserFilterBack, selectUserFilterDone, selectUserFilterInputEdit,
          selectUserFilterList, selectUserFilterListLayout, binding_selectUserFilterNoContact,
          selectUserFilterProgressBar, selectUserFilterSidebar);
    }
    // id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
