/*
 * Binds the contacts_select_view screen: a RelativeLayout root with a progress bar, a list and
 * side bar, a ContactPickerView, a search bar, invite controls, a no-result area and three
 * included layouts for no contacts, no search result and a permission tip. inflate builds the tree
 * from R.layout.contacts_select_view and delegates to bind. bind resolves thirteen ids in the
 * written order and wraps each included layout in its own binding as soon as it reaches it. A
 * missing id here ends bind with a NullPointerException naming it, and the included bindings' bind
 * methods may throw for their own children.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * View binding for <code>contacts_select_view.xml</code> resource.
 */
public final class ContactsSelectViewBinding implements ViewBinding {
  /**
   * Cast from bind's argument only after all lookups succeed, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar contactSelectPermissionPrgressbar;

  @NonNull
  public TextView contactPickInputToTv;

  /**
   * Bound as a plain View, so any view type under v_divider is accepted.
   */
  @NonNull
  public View vDivider;

  @NonNull
  public ListView listview;

  /**
   * Binding of the layout included as invite_no_contacts, not the included view itself.
   */
  @NonNull
  public NoContactLayoutBinding inviteNoContacts;

  @NonNull
  public LinearLayout inviteButton;

  @NonNull
  public TextView inviteSearchInfo;

  /**
   * ContactPickerView comes from the app's contactpicker package. A view of another class under
   * view_contact_picker makes bind throw ClassCastException.
   */
  @NonNull
  public ContactPickerView viewContactPicker;

  @NonNull
  public RelativeLayout llNoResult;

  @NonNull
  public NewContactsSideBar vSidebar;

  /**
   * Though named like a TextView, this is the NoSearchContactLayoutBinding of the layout included
   * under tv_search_null.
   */
  @NonNull
  public NoSearchContactLayoutBinding tvSearchNull;

  /**
   * Binding of the permission tip layout included under v_content_select_permission.
   */
  @NonNull
  public PermissionForbidTipsBinding vContentSelectPermission;

  @NonNull
  public LinearLayout searchBar;

  /**
   * Private; only bind calls it, after every reference has passed its null check.
   */
  private ContactsSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar contactSelectPermissionPrgressbar,
      @NonNull TextView contactPickInputToTv, @NonNull View vDivider, @NonNull ListView listview,
      @NonNull NoContactLayoutBinding inviteNoContacts, @NonNull LinearLayout inviteButton,
      @NonNull TextView inviteSearchInfo, @NonNull ContactPickerView viewContactPicker,
      @NonNull RelativeLayout llNoResult, @NonNull NewContactsSideBar vSidebar,
      @NonNull NoSearchContactLayoutBinding tvSearchNull,
      @NonNull PermissionForbidTipsBinding vContentSelectPermission,
      @NonNull LinearLayout searchBar) {
    this.rootView = rootView;
    this.contactSelectPermissionPrgressbar = contactSelectPermissionPrgressbar;
    this.contactPickInputToTv = contactPickInputToTv;
    this.vDivider = vDivider;
    this.listview = listview;
    this.inviteNoContacts = inviteNoContacts;
    this.inviteButton = inviteButton;
    this.inviteSearchInfo = inviteSearchInfo;
    this.viewContactPicker = viewContactPicker;
    this.llNoResult = llNoResult;
    this.vSidebar = vSidebar;
    this.tvSearchNull = tvSearchNull;
    this.vContentSelectPermission = vContentSelectPermission;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; addView below
    // attaches it. A null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.contacts_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsSelectViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so after a break it names the missing view.
    int id;
    // Any null lookup breaks out of this block to the throw below; a full set of views reaches the
    // return inside.
    missingId: {
      id = R.id.contact_select_permission_prgressbar;
      ProgressBar contactSelectPermissionPrgressbar = ViewBindings.findChildViewById(rootView, id);
      if (contactSelectPermissionPrgressbar == null) {
        break missingId;
      }

      id = R.id.contact_pick_input_to_tv;
      TextView contactPickInputToTv = ViewBindings.findChildViewById(rootView, id);
      if (contactPickInputToTv == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.invite_no_contacts;
      // Plain View, because the included layout is wrapped by its own binding on the next line.
      View inviteNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (inviteNoContacts == null) {
        break missingId;
      }
      // Runs as soon as the include is found, so a fault inside it is reported before
      // invite_button and the later ids are checked.
      NoContactLayoutBinding binding_inviteNoContacts = NoContactLayoutBinding.bind(inviteNoContacts);

      id = R.id.invite_button;
      LinearLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_search_info;
      TextView inviteSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (inviteSearchInfo == null) {
        break missingId;
      }

      id = R.id.view_contact_picker;
      ContactPickerView viewContactPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewContactPicker == null) {
        break missingId;
      }

      id = R.id.ll_no_result;
      RelativeLayout llNoResult = ViewBindings.findChildViewById(rootView, id);
      if (llNoResult == null) {
        break missingId;
      }

      id = R.id.v_sidebar;
      NewContactsSideBar vSidebar = ViewBindings.findChildViewById(rootView, id);
      if (vSidebar == null) {
        break missingId;
      }

      id = R.id.tv_search_null;
      View tvSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNull == null) {
        break missingId;
      }
      // Wrapped right after its lookup, like the other two included layouts.
      NoSearchContactLayoutBinding binding_tvSearchNull = NoSearchContactLayoutBinding.bind(tvSearchNull);

      id = R.id.v_content_select_permission;
      View vContentSelectPermission = ViewBindings.findChildViewById(rootView, id);
      if (vContentSelectPermission == null) {
        break missingId;
      }
      PermissionForbidTipsBinding binding_vContentSelectPermission = PermissionForbidTipsBinding.bind(vContentSelectPermission);

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The three included layouts are passed as their bindings, not as raw views, in the
      // constructor's parameter order.
      return new ContactsSelectViewBinding((RelativeLayout) rootView,
          contactSelectPermissionPrgressbar, contactPickInputToTv, vDivider, listview,
          binding_inviteNoContacts, inviteButton, inviteSearchInfo, viewContactPicker, llNoResult,
          vSidebar, binding_tvSearchNull, binding_vContentSelectPermission, searchBar);
    }
    // Example: if search_bar is absent, all twelve earlier lookups and the three nested bind calls
    // succeed. id then stays on R.id.search_bar and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
