/*
 * Binds the message_compose_view layout, a FrameLayout root with fourteen required children: plain
 * and custom views, one ViewStub and three included layouts. inflate passes the new root to bind,
 * which resolves every ID in declaration order. For each include, bind immediately calls the
 * nested binding's own bind, so those nested lookups run inside this one.
 * MessageComposeElraniaNoneLayoutBinding requires a LinearLayout holding btn_invite, and
 * MessageComposeSmsNoneLayoutBinding requires a RelativeLayout holding a ProgressBar and tv_empty.
 * A missing view anywhere in that chain ends in a NullPointerException naming that view's ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

public final class MessageComposeViewBinding implements ViewBinding {
  /**
   * A FrameLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnComposeMessage;

  /**
   * Typed as plain View, so any class under the center ID is accepted without a type check.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView contactPickInputToTv;

  @NonNull
  public final ImageView contactPickSearchClear;

  /**
   * A PinnedHeaderListView; a view of another class under listview makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final PinnedHeaderListView listview;

  @NonNull
  public final NewContactsSideBar messagesComposeSidebar;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final TextView tvComposeTip;

  /**
   * tvNoResult, vElraniaNone and vSmsNone are bindings despite their view-style names. Their
   * views come from getRoot().
   */
  @NonNull
  public final NoSearchContactLayoutBinding tvNoResult;

  /**
   * The ViewStub is kept as found. Once inflated it is replaced in the tree, and this field still
   * refers to the old stub.
   */
  @NonNull
  public final ViewStub vElraniaMsgComposePermission;

  @NonNull
  public final MessageComposeElraniaNoneLayoutBinding vElraniaNone;

  /**
   * A plain View, so the lookup of v_divider can fail only when the ID is absent.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final MessageComposeSmsNoneLayoutBinding vSmsNone;

  @NonNull
  public final ContactPickerView viewContactPicker;

  /**
   * Private; bind calls it only after all fourteen lookups and the three nested binds have
   * succeeded.
   */
  private MessageComposeViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnComposeMessage,
      @NonNull View center, @NonNull TextView contactPickInputToTv,
      @NonNull ImageView contactPickSearchClear, @NonNull PinnedHeaderListView listview,
      @NonNull NewContactsSideBar messagesComposeSidebar, @NonNull RelativeLayout searchBar,
      @NonNull TextView tvComposeTip, @NonNull NoSearchContactLayoutBinding tvNoResult,
      @NonNull ViewStub vElraniaMsgComposePermission,
      @NonNull MessageComposeElraniaNoneLayoutBinding vElraniaNone, @NonNull View vDivider,
      @NonNull MessageComposeSmsNoneLayoutBinding vSmsNone,
      @NonNull ContactPickerView viewContactPicker) {
    this.rootView = rootView;
    this.btnComposeMessage = btnComposeMessage;
    this.center = center;
    this.contactPickInputToTv = contactPickInputToTv;
    this.contactPickSearchClear = contactPickSearchClear;
    this.listview = listview;
    this.messagesComposeSidebar = messagesComposeSidebar;
    this.searchBar = searchBar;
    this.tvComposeTip = tvComposeTip;
    this.tvNoResult = tvNoResult;
    this.vElraniaMsgComposePermission = vElraniaMsgComposePermission;
    this.vElraniaNone = vElraniaNone;
    this.vDivider = vDivider;
    this.vSmsNone = vSmsNone;
    this.viewContactPicker = viewContactPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used for LayoutParams only, so bind always receives the
    // FrameLayout root.
    View root = inflater.inflate(R.layout.message_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageComposeViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if search_bar and v_divider are both missing, the
    // first six pass, the break leaves id at R.id.search_bar, and v_divider is never checked.
    missingId: {
      id = R.id.btn_compose_message;
      Button btnComposeMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnComposeMessage == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.contact_pick_input_to_tv;
      TextView contactPickInputToTv = ViewBindings.findChildViewById(rootView, id);
      if (contactPickInputToTv == null) {
        break missingId;
      }

      id = R.id.contact_pick_search_clear;
      ImageView contactPickSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (contactPickSearchClear == null) {
        break missingId;
      }

      id = R.id.listview;
      PinnedHeaderListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.messages_compose_sidebar;
      NewContactsSideBar messagesComposeSidebar = ViewBindings.findChildViewById(rootView, id);
      if (messagesComposeSidebar == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_compose_tip;
      TextView tvComposeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvComposeTip == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      View tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }
      // The nested bind for the no-result include runs before v_elrania_msg_compose_permission is
      // looked up, so its failures come first.
      NoSearchContactLayoutBinding binding_tvNoResult = NoSearchContactLayoutBinding.bind(tvNoResult);

      id = R.id.v_elrania_msg_compose_permission;
      ViewStub vElraniaMsgComposePermission = ViewBindings.findChildViewById(rootView, id);
      if (vElraniaMsgComposePermission == null) {
        break missingId;
      }

      id = R.id.v_elrania_none;
      View vElraniaNone = ViewBindings.findChildViewById(rootView, id);
      if (vElraniaNone == null) {
        break missingId;
      }
      // MessageComposeElraniaNoneLayoutBinding.bind casts this view to LinearLayout and requires
      // btn_invite inside it. If btn_invite is missing, the exception names btn_invite, not
      // v_elrania_none.
      MessageComposeElraniaNoneLayoutBinding binding_vElraniaNone = MessageComposeElraniaNoneLayoutBinding.bind(vElraniaNone);

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_sms_none;
      View vSmsNone = ViewBindings.findChildViewById(rootView, id);
      if (vSmsNone == null) {
        break missingId;
      }
      // MessageComposeSmsNoneLayoutBinding.bind needs a RelativeLayout holding
      // messages_all_users_progressBar and tv_empty, and it reports a failure with that inner ID.
      MessageComposeSmsNoneLayoutBinding binding_vSmsNone = MessageComposeSmsNoneLayoutBinding.bind(vSmsNone);

      id = R.id.view_contact_picker;
      ContactPickerView viewContactPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewContactPicker == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the three includes go in as their binding objects.
      return new MessageComposeViewBinding((FrameLayout) rootView, btnComposeMessage, center,
          contactPickInputToTv, contactPickSearchClear, listview, messagesComposeSidebar, searchBar,
          tvComposeTip, binding_tvNoResult, vElraniaMsgComposePermission, binding_vElraniaNone,
          vDivider, binding_vSmsNone, viewContactPicker);
    }
    // Only IDs checked directly here reach this path; for example, a missing view_contact_picker
    // gives a message ending in a name of the form package:id/view_contact_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
