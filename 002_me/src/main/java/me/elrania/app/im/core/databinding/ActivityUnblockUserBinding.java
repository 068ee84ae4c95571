/*
 * Gives typed references to the six children of activity_unblock_user under a RelativeLayout root.
 * They are two TextViews, a nested TopbarNavigationBackBinding, a ListView, a ProgressBar and a
 * RelativeLayout under topbar. inflate builds the tree and calls bind, which resolves the ids one
 * by one and throws a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityUnblockUserBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout; getRoot returns it with that type.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView addMembersTitle;

  /**
   * Nested binding created from the child under back_unblock_activity.
   */
  @NonNull
  public TopbarNavigationBackBinding backUnblockActivity;

  @NonNull
  public ListView listviewUnblockActivity;

  @NonNull
  public ProgressBar progressBarUnblock;

  @NonNull
  public TextView textViewUnblockNoResult;

  @NonNull
  public RelativeLayout topbar;

  /**
   * Private; bind supplies the seven arguments, root first, after checking each one.
   */
  private ActivityUnblockUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addMembersTitle, @NonNull TopbarNavigationBackBinding backUnblockActivity,
      @NonNull ListView listviewUnblockActivity, @NonNull ProgressBar progressBarUnblock,
      @NonNull TextView textViewUnblockNoResult, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.addMembersTitle = addMembersTitle;
    this.backUnblockActivity = backUnblockActivity;
    this.listviewUnblockActivity = listviewUnblockActivity;
    this.progressBarUnblock = progressBarUnblock;
    this.textViewUnblockNoResult = textViewUnblockNoResult;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnblockUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnblockUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.activity_unblock_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnblockUserBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that finds nothing breaks here to the shared error path; the block completes only
    // by returning.
    missingId: {
      id = R.id.add_members_title;
      TextView addMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (addMembersTitle == null) {
        break missingId;
      }

      id = R.id.back_unblock_activity;
      View backUnblockActivity = ViewBindings.findChildViewById(rootView, id);
      if (backUnblockActivity == null) {
        break missingId;
      }
      // The nested binding is built before listview_unblock_activity is searched; an exception
      // from it ends bind before the remaining four lookups.
      TopbarNavigationBackBinding binding_backUnblockActivity = TopbarNavigationBackBinding.bind(backUnblockActivity);

      id = R.id.listview_unblock_activity;
      ListView listviewUnblockActivity = ViewBindings.findChildViewById(rootView, id);
      if (listviewUnblockActivity == null) {
        break missingId;
      }

      // The ids progressBarUnblock and textViewUnblockNoResult are camel case, and the lookups use
      // them exactly as written.
      id = R.id.progressBarUnblock;
      ProgressBar progressBarUnblock = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUnblock == null) {
        break missingId;
      }

      id = R.id.textViewUnblockNoResult;
      TextView textViewUnblockNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnblockNoResult == null) {
        break missingId;
      }

      // topbar must be a RelativeLayout below rootView; a view of another class under this id
      // fails with ClassCastException.
      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new ActivityUnblockUserBinding((RelativeLayout) rootView, addMembersTitle,
          binding_backUnblockActivity, listviewUnblockActivity, progressBarUnblock,
          textViewUnblockNoResult, topbar);
    }
    // Example: if only topbar is missing, the five earlier lookups pass and the message names
    // topbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
