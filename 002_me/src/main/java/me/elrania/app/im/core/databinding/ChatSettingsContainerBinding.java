/*
 * Gives typed access to the chat_settings_container layout: a LinearLayout root with seven
 * RelativeLayout rows, three ToggleButtons and a plain View named addContactSplitView. bind
 * resolves the eleven ids in a fixed order among the root's descendants. It throws a
 * NullPointerException naming the first one it cannot find, and only a full set reaches the
 * private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatSettingsContainerBinding implements ViewBinding {
  /**
   * Root from getRoot; bind casts the incoming view to LinearLayout only after all eleven lookups
   * pass.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout chatSetting;

  @NonNull
  public RelativeLayout chatSettingAddToContact;

  @NonNull
  public RelativeLayout chatSettingBlock;

  @NonNull
  public ToggleButton chatSettingBlockToggleButton;

  @NonNull
  public RelativeLayout chatSettingClearHistory;

  @NonNull
  public RelativeLayout chatSettingEmail;

  @NonNull
  public RelativeLayout chatSettingMsgSearch;

  /**
   * Only the toggle is bound for not-disturb. Unlike block and sticky-on-top, no RelativeLayout
   * row for it is part of this binding.
   */
  @NonNull
  public ToggleButton chatSettingNotDisturbToggleButton;

  @NonNull
  public RelativeLayout chatSettingStickyOnTop;

  @NonNull
  public ToggleButton chatSettingStickyOnTopToggleButton;

  /**
   * Typed as plain View, so any view class under add_contact_split_view is accepted.
   */
  @NonNull
  public View addContactSplitView;

  /**
   * Seven RelativeLayout and three ToggleButton parameters sit side by side. The call in bind must
   * keep this order, since a swap between same-typed arguments compiles and wires the wrong view.
   */
  private ChatSettingsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatSetting, @NonNull RelativeLayout chatSettingAddToContact,
      @NonNull RelativeLayout chatSettingBlock, @NonNull ToggleButton chatSettingBlockToggleButton,
      @NonNull RelativeLayout chatSettingClearHistory, @NonNull RelativeLayout chatSettingEmail,
      @NonNull RelativeLayout chatSettingMsgSearch,
      @NonNull ToggleButton chatSettingNotDisturbToggleButton,
      @NonNull RelativeLayout chatSettingStickyOnTop,
      @NonNull ToggleButton chatSettingStickyOnTopToggleButton, @NonNull View addContactSplitView) {
    this.rootView = rootView;
    this.chatSetting = chatSetting;
    this.chatSettingAddToContact = chatSettingAddToContact;
    this.chatSettingBlock = chatSettingBlock;
    this.chatSettingBlockToggleButton = chatSettingBlockToggleButton;
    this.chatSettingClearHistory = chatSettingClearHistory;
    this.chatSettingEmail = chatSettingEmail;
    this.chatSettingMsgSearch = chatSettingMsgSearch;
    this.chatSettingNotDisturbToggleButton = chatSettingNotDisturbToggleButton;
    this.chatSettingStickyOnTop = chatSettingStickyOnTop;
    this.chatSettingStickyOnTopToggleButton = chatSettingStickyOnTopToggleButton;
    this.addContactSplitView = addContactSplitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent before bind runs. parent must then be non-null,
    // and it keeps the root even if bind throws.
    View root = inflater.inflate(R.layout.chat_settings_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingsContainerBinding bind(@NonNull View rootView) {
    // Each step stores its id here before searching, so a break leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.chat_setting;
      // If chat_setting is absent, the break fires with id at R.id.chat_setting and the message
      // names it; the other ten ids are never searched.
      RelativeLayout chatSetting = ViewBindings.findChildViewById(rootView, id);
      if (chatSetting == null) {
        break missingId;
      }

      id = R.id.chat_setting_add_to_contact;
      RelativeLayout chatSettingAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingAddToContact == null) {
        break missingId;
      }

      id = R.id.chat_setting_block;
      RelativeLayout chatSettingBlock = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBlock == null) {
        break missingId;
      }

      // The id ends in camel case (toggleButton), so the layout must declare exactly
      // R.id.chat_setting_block_toggleButton. The same holds for the not-disturb and sticky-on-top
      // toggles below.
      id = R.id.chat_setting_block_toggleButton;
      ToggleButton chatSettingBlockToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBlockToggleButton == null) {
        break missingId;
      }

      id = R.id.chat_setting_clear_history;
      RelativeLayout chatSettingClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingClearHistory == null) {
        break missingId;
      }

      id = R.id.chat_setting_email;
      RelativeLayout chatSettingEmail = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingEmail == null) {
        break missingId;
      }

      id = R.id.chat_setting_msg_search;
      RelativeLayout chatSettingMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMsgSearch == null) {
        break missingId;
      }

      id = R.id.chat_setting_not_disturb_toggleButton;
      ToggleButton chatSettingNotDisturbToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingNotDisturbToggleButton == null) {
        break missingId;
      }

      id = R.id.chat_setting_sticky_on_top;
      RelativeLayout chatSettingStickyOnTop = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingStickyOnTop == null) {
        break missingId;
      }

      id = R.id.chat_setting_sticky_on_top_toggleButton;
      ToggleButton chatSettingStickyOnTopToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingStickyOnTopToggleButton == null) {
        break missingId;
      }

      // Last of the eleven lookups; passing it means every field can be filled.
      id = R.id.add_contact_split_view;
      View addContactSplitView = ViewBindings.findChildViewById(rootView, id);
      if (addContactSplitView == null) {
        break missingId;
      }

      return new ChatSettingsContainerBinding((LinearLayout) rootView, chatSetting,
          chatSettingAddToContact, chatSettingBlock, chatSettingBlockToggleButton,
          chatSettingClearHistory, chatSettingEmail, chatSettingMsgSearch,
          chatSettingNotDisturbToggleButton, chatSettingStickyOnTop,
          chatSettingStickyOnTopToggleButton, addContactSplitView);
    }
    // The resource name comes from whatever id the break left behind, so only the first absent
    // view in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
