/*
 * Gives typed access to the views of R.layout.activity_select_elrania_users_email. These are a
 * header, a done control, an indexed list with a side bar inside a frame, a progress bar, a status
 * text and a no-contact layout, with no search area. inflate builds the tree and passes it to
 * bind, which checks eight ids in order and throws a NullPointerException naming the first missing
 * one. The root is cast up front and kept in both rootView and rootView_, and getRoot reads only
 * rootView_.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ActivitySelectElraniaUsersEmailBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  private LinearLayout rootView_;

  @NonNull
  public TopbarNavigationBackBinding selectEmailBack;

  /**
   * Exposed as a LinearLayout, so the binding offers nothing button-specific for it.
   */
  @NonNull
  public LinearLayout selectEmailDone;

  @NonNull
  public PinnedHeaderListView selectEmailList;

  /**
   * A frame found by its own id; nothing here ties it to selectEmailList or selectEmailSidebar.
   */
  @NonNull
  public FrameLayout selectEmailListLayout;

  /**
   * Nested NoContactLayoutBinding from the view at select_email_no_contact.
   */
  @NonNull
  public NoContactLayoutBinding selectEmailNoContact;

  @NonNull
  public ProgressBar selectEmailProgressBar;

  @NonNull
  public NewContactsSideBar selectEmailSidebar;

  @NonNull
  public TextView selectEmailStatus;

  /**
   * The first argument becomes rootView_ and the second rootView; bind supplies the same view for
   * both.
   */
  private ActivitySelectElraniaUsersEmailBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TopbarNavigationBackBinding selectEmailBack,
      @NonNull LinearLayout selectEmailDone, @NonNull PinnedHeaderListView selectEmailList,
      @NonNull FrameLayout selectEmailListLayout,
      @NonNull NoContactLayoutBinding selectEmailNoContact,
      @NonNull ProgressBar selectEmailProgressBar, @NonNull NewContactsSideBar selectEmailSidebar,
      @NonNull TextView selectEmailStatus) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.selectEmailBack = selectEmailBack;
    this.selectEmailDone = selectEmailDone;
    this.selectEmailList = selectEmailList;
    this.selectEmailListLayout = selectEmailListLayout;
    this.selectEmailNoContact = selectEmailNoContact;
    this.selectEmailProgressBar = selectEmailProgressBar;
    this.selectEmailSidebar = selectEmailSidebar;
    this.selectEmailStatus = selectEmailStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView_, which the constructor set from its first argument.
    return rootView_;
  }

  @NonNull
  public static ActivitySelectElraniaUsersEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectElraniaUsersEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves attaching under the control of attachToParent.
    View root = inflater.inflate(R.layout.activity_select_elrania_users_email, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectElraniaUsersEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout raises ClassCastException here, before any lookup.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.select_email_back;
      View selectEmailBack = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_selectEmailBack = TopbarNavigationBackBinding.bind(selectEmailBack);

      id = R.id.select_email_done;
      LinearLayout selectEmailDone = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailDone == null) {
        break missingId;
      }

      id = R.id.select_email_list;
      PinnedHeaderListView selectEmailList = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailList == null) {
        break missingId;
      }

      id = R.id.select_email_list_layout;
      FrameLayout selectEmailListLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailListLayout == null) {
        break missingId;
      }

      id = R.id.select_email_no_contact;
      View selectEmailNoContact = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailNoContact == null) {
        break missingId;
      }
      NoContactLayoutBinding binding_selectEmailNoContact = NoContactLayoutBinding.bind(selectEmailNoContact);

      // The id is spelled select_email_progressBar, with a capital B, as declared in R.id.
      id = R.id.select_email_progressBar;
      ProgressBar selectEmailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailProgressBar == null) {
        break missingId;
      }

      id = R.id.select_email_sidebar;
      NewContactsSideBar selectEmailSidebar = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailSidebar == null) {
        break missingId;
      }

      id = R.id.select_email_status;
      TextView selectEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectEmailStatus == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast rootView and rootView_ are the same object.
      return new ActivitySelectElraniaUsersEmailBinding((LinearLayout) rootView, rootView_,
          binding_selectEmailBack, selectEmailDone, selectEmailList, selectEmailListLayout,
          binding_selectEmailNoContact, selectEmailProgressBar, selectEmailSidebar,
          selectEmailStatus);
    }
    // id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
