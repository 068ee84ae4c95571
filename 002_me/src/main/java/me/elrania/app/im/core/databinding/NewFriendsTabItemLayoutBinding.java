/*
 * Gives typed access to a tab item layout with a ConstraintLayout root and two text views, which
 * bind looks up under tab_badge and tab_title; the inflate methods build the tree and then call
 * bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NewFriendsTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView tabBadge;

  @NonNull
  public TextView tabTitle;

  private NewFriendsTabItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabBadge, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFriendsTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFriendsTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachToParent true needs a non-null parent for the add.
    View root = inflater.inflate(R.layout.new_friends_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFriendsTabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search; if tab_badge is missing, the break happens at once and
    // tab_title is not searched.
    missingId: {
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout top element; another type throws ClassCastException.
      return new NewFriendsTabItemLayoutBinding((ConstraintLayout) rootView, tabBadge, tabTitle);
    }
    // Reached only through a break; the missing id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
