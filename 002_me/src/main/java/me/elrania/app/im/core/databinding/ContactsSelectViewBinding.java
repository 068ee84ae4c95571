package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * View binding for <code>contacts_select_view.xml</code> resource.
 */
public final class ContactsSelectViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar contactSelectPermissionPrgressbar;

  @NonNull
  public TextView contactPickInputToTv;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public View vDivider;

  @NonNull
  public ListView listview;

  /**
   * inviteNoContacts, tvSearchNull and vContentSelectPermission are included layouts, each exposed
   * as a nested binding.
   */
  @NonNull
  public NoContactLayoutBinding inviteNoContacts;

  @NonNull
  public LinearLayout inviteButton;

  @NonNull
  public TextView inviteSearchInfo;

  @NonNull
  public ContactPickerView viewContactPicker;

  @NonNull
  public RelativeLayout llNoResult;

  @NonNull
  public NewContactsSideBar vSidebar;

  @NonNull
  public NoSearchContactLayoutBinding tvSearchNull;

  @NonNull
  public PermissionForbidTipsBinding vContentSelectPermission;

  @NonNull
  public LinearLayout searchBar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
