package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import me.elrania.app.im.view.ContactsListView;

/**
 * The root is a LinearLayout, and getRoot returns that type rather than plain View.
 */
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
   * Both lists share the ContactsListView type but are separate fields.
   */
  @NonNull
  public ContactsListView vContactElraniaList;

  @NonNull
  public ContactsListView vContactSystemList;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
