/*
 * Binds the five required views of R.layout.activity_messages_forward to typed fields on a
 * LinearLayout root: a TabLayout, two Buttons and two ContactsListView instances. inflate builds
 * the tree and delegates to bind, which looks up each ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ContactsListView;

public final class ActivityMessagesForwardBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TabLayout forwardTabLayout;

  @NonNull
  public Button forwardUsersCancel;

  @NonNull
  public Button forwardUsersSend;

  /**
   * Two fields share the type ContactsListView, so only their IDs keep them apart; swapping the
   * two constructor arguments would still compile.
   */
  @NonNull
  public ContactsListView vContactElraniaList;

  @NonNull
  public ContactsListView vContactSystemList;

  private ActivityMessagesForwardBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout forwardTabLayout, @NonNull Button forwardUsersCancel,
      @NonNull Button forwardUsersSend, @NonNull ContactsListView vContactElraniaList,
      @NonNull ContactsListView vContactSystemList) {
    this.rootView = rootView;
    this.forwardTabLayout = forwardTabLayout;
    this.forwardUsersCancel = forwardUsersCancel;
    this.forwardUsersSend = forwardUsersSend;
    this.vContactElraniaList = vContactElraniaList;
    this.vContactSystemList = vContactSystemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens on the next lines so
    // that the layout root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_messages_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesForwardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so the exception below names the view
    // that was missing; a missing forward_users_send, for example, leaves id at
    // R.id.forward_users_send.
    missingId: {
      id = R.id.forward_tab_layout;
      TabLayout forwardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardTabLayout == null) {
        break missingId;
      }

      id = R.id.forward_users_cancel;
      Button forwardUsersCancel = ViewBindings.findChildViewById(rootView, id);
      if (forwardUsersCancel == null) {
        break missingId;
      }

      id = R.id.forward_users_send;
      Button forwardUsersSend = ViewBindings.findChildViewById(rootView, id);
      if (forwardUsersSend == null) {
        break missingId;
      }

      id = R.id.v_contact_elrania_list;
      ContactsListView vContactElraniaList = ViewBindings.findChildViewById(rootView, id);
      if (vContactElraniaList == null) {
        break missingId;
      }

      id = R.id.v_contact_system_list;
      ContactsListView vContactSystemList = ViewBindings.findChildViewById(rootView, id);
      if (vContactSystemList == null) {
        break missingId;
      }

      // bind expects a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityMessagesForwardBinding((LinearLayout) rootView, forwardTabLayout,
          forwardUsersCancel, forwardUsersSend, vContactElraniaList, vContactSystemList);
    }
    // Only reached by breaking out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
