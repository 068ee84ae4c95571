/*
 * Gives typed access to the chat_menu_setting_bg layout: a LinearLayout root with a back bar,
 * three RelativeLayout rows, a selected-image ImageView and an apply-to-group-member row with its
 * TextView and ToggleButton. bind walks eight ids in a fixed order. For the back bar it finds the
 * view, passes it to TopbarNavigationBackBinding.bind and keeps that nested binding instead of the
 * raw view. The first id not found ends the walk with a NullPointerException carrying its resource
 * name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatMenuSettingBgBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A nested binding rather than a view; the bar's own views and root are reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingBgBack;

  @NonNull
  public RelativeLayout chatSettingBgExistLayout;

  @NonNull
  public RelativeLayout chatSettingBgNewLayout;

  @NonNull
  public RelativeLayout chatSettingBgSelectLayout;

  @NonNull
  public ImageView chatSettingBgSelectedImg;

  @NonNull
  public RelativeLayout chatSettingApplyToGroupMemberLayout;

  @NonNull
  public TextView chatSettingApplyToGroupMemberText;

  @NonNull
  public ToggleButton chatSettingApplyToGroupMemberToggleButton;

  /**
   * Receives the back bar already bound, so the nested binding exists before this object does.
   */
  private ChatMenuSettingBgBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding chatSettingBgBack,
      @NonNull RelativeLayout chatSettingBgExistLayout,
      @NonNull RelativeLayout chatSettingBgNewLayout,
      @NonNull RelativeLayout chatSettingBgSelectLayout,
      @NonNull ImageView chatSettingBgSelectedImg,
      @NonNull RelativeLayout chatSettingApplyToGroupMemberLayout,
      @NonNull TextView chatSettingApplyToGroupMemberText,
      @NonNull ToggleButton chatSettingApplyToGroupMemberToggleButton) {
    this.rootView = rootView;
    this.chatSettingBgBack = chatSettingBgBack;
    this.chatSettingBgExistLayout = chatSettingBgExistLayout;
    this.chatSettingBgNewLayout = chatSettingBgNewLayout;
    this.chatSettingBgSelectLayout = chatSettingBgSelectLayout;
    this.chatSettingBgSelectedImg = chatSettingBgSelectedImg;
    this.chatSettingApplyToGroupMemberLayout = chatSettingApplyToGroupMemberLayout;
    this.chatSettingApplyToGroupMemberText = chatSettingApplyToGroupMemberText;
    this.chatSettingApplyToGroupMemberToggleButton = chatSettingApplyToGroupMemberToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuSettingBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent before bind runs. parent must then be
   * non-null, and it keeps the root even if bind throws.
   */
  @NonNull
  public static ChatMenuSettingBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_menu_setting_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuSettingBgBinding bind(@NonNull View rootView) {
    // Shared by every lookup below. Each step sets it before searching, so at a break it names the
    // id that was not found.
    int id;
    missingId: {
      id = R.id.chat_setting_bg_back;
      // Looked up as a plain View because its concrete type is left to the nested binding.
      View chatSettingBgBack = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgBack == null) {
        break missingId;
      }
      // Runs before the remaining seven ids are searched, so whatever
      // TopbarNavigationBackBinding.bind requires of this view is checked at this point in the
      // order.
      TopbarNavigationBackBinding binding_chatSettingBgBack = TopbarNavigationBackBinding.bind(chatSettingBgBack);

      id = R.id.chat_setting_bg_exist_layout;
      RelativeLayout chatSettingBgExistLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgExistLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_new_layout;
      RelativeLayout chatSettingBgNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgNewLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_select_layout;
      RelativeLayout chatSettingBgSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_selected_img;
      ImageView chatSettingBgSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectedImg == null) {
        break missingId;
      }

      id = R.id.chat_setting_apply_to_group_member_layout;
      // If several ids are absent, only the first in this order is reported; the rest surface one
      // at a time on later runs.
      RelativeLayout chatSettingApplyToGroupMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingApplyToGroupMemberLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_apply_to_group_member_text;
      TextView chatSettingApplyToGroupMemberText = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingApplyToGroupMemberText == null) {
        break missingId;
      }

      id = R.id.chat_setting_apply_to_group_member_toggle_button;
      ToggleButton chatSettingApplyToGroupMemberToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingApplyToGroupMemberToggleButton == null) {
        break missingId;
      }

      // binding_chatSettingBgBack, not the raw view found for chat_setting_bg_back, is what ends
      // up in chatSettingBgBack.
      return new ChatMenuSettingBgBinding((LinearLayout) rootView, binding_chatSettingBgBack,
          chatSettingBgExistLayout, chatSettingBgNewLayout, chatSettingBgSelectLayout,
          chatSettingBgSelectedImg, chatSettingApplyToGroupMemberLayout,
          chatSettingApplyToGroupMemberText, chatSettingApplyToGroupMemberToggleButton);
    }
    // getResourceName turns the int left in id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
