package me.elrania.app.im.core.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

/**
 * Holds three nested bindings, one ViewStub and several custom views, all final.
 */
public final class MessageComposeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnComposeMessage;

  @NonNull
  public final View center;

  @NonNull
  public final TextView contactPickInputToTv;

  @NonNull
  public final ImageView contactPickSearchClear;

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
   * Until inflated, this is the stub. After inflation the field still refers to the detached stub.
   */
  @NonNull
  public final ViewStub vElraniaMsgComposePermission;

  @NonNull
  public final MessageComposeElraniaNoneLayoutBinding vElraniaNone;

  @NonNull
  public final View vDivider;

  @NonNull
  public final MessageComposeSmsNoneLayoutBinding vSmsNone;

  @NonNull
  public final ContactPickerView viewContactPicker;

  /**
   * Private. The two plain View parameters, center and vDivider, share a type, so swapping them at
   * the call compiles and binds the wrong view.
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

  /**
   * Typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
