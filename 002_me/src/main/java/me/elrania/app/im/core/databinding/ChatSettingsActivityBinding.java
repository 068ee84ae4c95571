/*
 * Gives typed access to the chat_settings_activity layout: a FrameLayout root with thirty-one
 * named children, three of them kept as nested bindings rather than views. bind searches the ids
 * in a fixed order. The title back bar goes through TopbarNavigationBackBinding.bind, and the two
 * add-member views go through ChatSettingsAddMemberBinding.bind, which casts each to LinearLayout.
 * The first id not found stops the search and is reported by resource name in a
 * NullPointerException. The two add-member ids come last, so they are checked only once the other
 * twenty-nine are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import me.elrania.app.im.view.GroupBgImageSizeScrollView;
import me.elrania.app.im.view.WrapContentListView;

public final class ChatSettingsActivityBinding implements ViewBinding {
  /**
   * Root as returned by getRoot; bind casts the incoming view to FrameLayout only after all
   * thirty-one lookups pass.
   */
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView chatSettingCreateGroup;

  @NonNull
  public TextView chatSettingDeleteGroup;

  @NonNull
  public LinearLayout chatSettingGroupMembers;

  @NonNull
  public TextView chatSettingGroupMembersNum;

  @NonNull
  public RelativeLayout chatSettingInviteConfirm;

  @NonNull
  public ToggleButton chatSettingInviteConfirmToggleButton;

  @NonNull
  public RelativeLayout chatSettingPurchase;

  @NonNull
  public RelativeLayout chatSettingSeeAllMembers;

  @NonNull
  public RelativeLayout chatSettingSeePendingMembers;

  @NonNull
  public ImageView chatSettingsGroupBackground;

  @NonNull
  public TextView chatSettingsTitle;

  /**
   * Nested binding for the title's back bar; the bar's own views are reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingsTitleBack;

  @NonNull
  public TextView closeAd;

  @NonNull
  public ImageView contactEdit;

  @NonNull
  public ImageView contactHead;

  @NonNull
  public RelativeLayout contactInfo;

  @NonNull
  public TextView contactName;

  @NonNull
  public ImageView contactNameEditCancel;

  @NonNull
  public EditText contactNameEditText;

  /**
   * Typed to the app's WrapContentListView, so a stock ListView under group_member_list fails at
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public WrapContentListView groupMemberList;

  @NonNull
  public TextView mmsRate;

  @NonNull
  public TextView openAd;

  @NonNull
  public TextView purchasedTv;

  /**
   * Typed to the app's GroupBgImageSizeScrollView. As with groupMemberList, any other class under
   * scroll_view fails with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public GroupBgImageSizeScrollView scrollView;

  @NonNull
  public TextView sendFrom;

  @NonNull
  public LinearLayout sendFromLayout;

  @NonNull
  public TextView settings;

  @NonNull
  public TextView smsRate;

  @NonNull
  public RelativeLayout titleView;

  /**
   * Holds only the root of the add-member view, since ChatSettingsAddMemberBinding exposes no
   * child fields.
   */
  @NonNull
  public ChatSettingsAddMemberBinding chatSettingAddChatMember;

  /**
   * Same binding class as chatSettingAddChatMember but built from the
   * chat_setting_add_group_member id, so the two wrap different LinearLayouts.
   */
  @NonNull
  public ChatSettingsAddMemberBinding chatSettingAddGroupMember;

  /**
   * Thirty-two parameters, many sharing a type such as TextView or RelativeLayout. The call in
   * bind must keep this exact order, because a swapped pair of the same type would compile and
   * wire the wrong views.
   */
  private ChatSettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chatSettingCreateGroup, @NonNull TextView chatSettingDeleteGroup,
      @NonNull LinearLayout chatSettingGroupMembers, @NonNull TextView chatSettingGroupMembersNum,
      @NonNull RelativeLayout chatSettingInviteConfirm,
      @NonNull ToggleButton chatSettingInviteConfirmToggleButton,
      @NonNull RelativeLayout chatSettingPurchase, @NonNull RelativeLayout chatSettingSeeAllMembers,
      @NonNull RelativeLayout chatSettingSeePendingMembers,
      @NonNull ImageView chatSettingsGroupBackground, @NonNull TextView chatSettingsTitle,
      @NonNull TopbarNavigationBackBinding chatSettingsTitleBack, @NonNull TextView closeAd,
      @NonNull ImageView contactEdit, @NonNull ImageView contactHead,
      @NonNull RelativeLayout contactInfo, @NonNull TextView contactName,
      @NonNull ImageView contactNameEditCancel, @NonNull EditText contactNameEditText,
      @NonNull WrapContentListView groupMemberList, @NonNull TextView mmsRate,
      @NonNull TextView openAd, @NonNull TextView purchasedTv,
      @NonNull GroupBgImageSizeScrollView scrollView, @NonNull TextView sendFrom,
      @NonNull LinearLayout sendFromLayout, @NonNull TextView settings, @NonNull TextView smsRate,
      @NonNull RelativeLayout titleView,
      @NonNull ChatSettingsAddMemberBinding chatSettingAddChatMember,
      @NonNull ChatSettingsAddMemberBinding chatSettingAddGroupMember) {
    this.rootView = rootView;
    this.chatSettingCreateGroup = chatSettingCreateGroup;
    this.chatSettingDeleteGroup = chatSettingDeleteGroup;
    this.chatSettingGroupMembers = chatSettingGroupMembers;
    this.chatSettingGroupMembersNum = chatSettingGroupMembersNum;
    this.chatSettingInviteConfirm = chatSettingInviteConfirm;
    this.chatSettingInviteConfirmToggleButton = chatSettingInviteConfirmToggleButton;
    this.chatSettingPurchase = chatSettingPurchase;
    this.chatSettingSeeAllMembers = chatSettingSeeAllMembers;
    this.chatSettingSeePendingMembers = chatSettingSeePendingMembers;
    this.chatSettingsGroupBackground = chatSettingsGroupBackground;
    this.chatSettingsTitle = chatSettingsTitle;
    this.chatSettingsTitleBack = chatSettingsTitleBack;
    this.closeAd = closeAd;
    this.contactEdit = contactEdit;
    this.contactHead = contactHead;
    this.contactInfo = contactInfo;
    this.contactName = contactName;
    this.contactNameEditCancel = contactNameEditCancel;
    this.contactNameEditText = contactNameEditText;
    this.groupMemberList = groupMemberList;
    this.mmsRate = mmsRate;
    this.openAd = openAd;
    this.purchasedTv = purchasedTv;
    this.scrollView = scrollView;
    this.sendFrom = sendFrom;
    this.sendFromLayout = sendFromLayout;
    this.settings = settings;
    this.smsRate = smsRate;
    this.titleView = titleView;
    this.chatSettingAddChatMember = chatSettingAddChatMember;
    this.chatSettingAddGroupMember = chatSettingAddGroupMember;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent before bind runs. parent must then be
    // non-null, and it keeps the root even if bind throws.
    View root = inflater.inflate(R.layout.chat_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingsActivityBinding bind(@NonNull View rootView) {
    // Set before every search; after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.chat_setting_create_group;
      // ViewBindings.findChildViewById looks among the root's descendants, not at the root itself,
      // and returns null when no view has the id.
      TextView chatSettingCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingCreateGroup == null) {
        // If chat_setting_create_group is absent, this first break fires with id set to it, and
        // none of the other thirty ids is searched.
        break missingId;
      }

      id = R.id.chat_setting_delete_group;
      TextView chatSettingDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingDeleteGroup == null) {
        break missingId;
      }

      id = R.id.chat_setting_group_members;
      LinearLayout chatSettingGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingGroupMembers == null) {
        break missingId;
      }

      id = R.id.chat_setting_group_members_num;
      TextView chatSettingGroupMembersNum = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingGroupMembersNum == null) {
        break missingId;
      }

      id = R.id.chat_setting_invite_confirm;
      RelativeLayout chatSettingInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingInviteConfirm == null) {
        break missingId;
      }

      id = R.id.chat_setting_invite_confirm_toggleButton;
      ToggleButton chatSettingInviteConfirmToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingInviteConfirmToggleButton == null) {
        break missingId;
      }

      id = R.id.chat_setting_purchase;
      RelativeLayout chatSettingPurchase = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingPurchase == null) {
        break missingId;
      }

      id = R.id.chat_setting_see_all_members;
      RelativeLayout chatSettingSeeAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingSeeAllMembers == null) {
        break missingId;
      }

      id = R.id.chat_setting_see_pending_members;
      RelativeLayout chatSettingSeePendingMembers = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingSeePendingMembers == null) {
        break missingId;
      }

      id = R.id.chat_settings_group_background;
      ImageView chatSettingsGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsGroupBackground == null) {
        break missingId;
      }

      id = R.id.chat_settings_title;
      TextView chatSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsTitle == null) {
        break missingId;
      }

      id = R.id.chat_settings_title_back;
      View chatSettingsTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsTitleBack == null) {
        break missingId;
      }
      // The nested bind runs before close_ad and the remaining ids are searched.
      TopbarNavigationBackBinding binding_chatSettingsTitleBack = TopbarNavigationBackBinding.bind(chatSettingsTitleBack);

      id = R.id.close_ad;
      TextView closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.contact_edit;
      ImageView contactEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactEdit == null) {
        break missingId;
      }

      id = R.id.contact_head;
      ImageView contactHead = ViewBindings.findChildViewById(rootView, id);
      if (contactHead == null) {
        break missingId;
      }

      id = R.id.contact_info;
      RelativeLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_name_edit_cancel;
      ImageView contactNameEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (contactNameEditCancel == null) {
        break missingId;
      }

      id = R.id.contact_name_edit_text;
      // Typed as EditText, so the assignment accepts any EditText subclass and fails with
      // ClassCastException for other view types.
      EditText contactNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameEditText == null) {
        break missingId;
      }

      id = R.id.group_member_list;
      WrapContentListView groupMemberList = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberList == null) {
        break missingId;
      }

      id = R.id.mms_rate;
      TextView mmsRate = ViewBindings.findChildViewById(rootView, id);
      if (mmsRate == null) {
        break missingId;
      }

      id = R.id.open_ad;
      TextView openAd = ViewBindings.findChildViewById(rootView, id);
      if (openAd == null) {
        break missingId;
      }

      id = R.id.purchased_tv;
      TextView purchasedTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      GroupBgImageSizeScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_from;
      TextView sendFrom = ViewBindings.findChildViewById(rootView, id);
      if (sendFrom == null) {
        break missingId;
      }

      id = R.id.send_from_layout;
      LinearLayout sendFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendFromLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.sms_rate;
      TextView smsRate = ViewBindings.findChildViewById(rootView, id);
      if (smsRate == null) {
        break missingId;
      }

      id = R.id.title_view;
      RelativeLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.chat_setting_add_chat_member;
      // Looked up as a plain View because ChatSettingsAddMemberBinding.bind decides its type.
      View chatSettingAddChatMember = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingAddChatMember == null) {
        break missingId;
      }
      // ChatSettingsAddMemberBinding.bind casts this view to LinearLayout, so
      // chat_setting_add_chat_member must name a LinearLayout. Otherwise binding fails with
      // ClassCastException, not with the missing-id error.
      ChatSettingsAddMemberBinding binding_chatSettingAddChatMember = ChatSettingsAddMemberBinding.bind(chatSettingAddChatMember);

      id = R.id.chat_setting_add_group_member;
      View chatSettingAddGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingAddGroupMember == null) {
        break missingId;
      }
      // The same cast applies here, so chat_setting_add_group_member must also be a LinearLayout.
      ChatSettingsAddMemberBinding binding_chatSettingAddGroupMember = ChatSettingsAddMemberBinding.bind(chatSettingAddGroupMember);

      // The three nested bindings, not the raw views found for their ids, are what the constructor
      // receives.
      return new ChatSettingsActivityBinding((FrameLayout) rootView, chatSettingCreateGroup,
          chatSettingDeleteGroup, chatSettingGroupMembers, chatSettingGroupMembersNum,
          chatSettingInviteConfirm, chatSettingInviteConfirmToggleButton, chatSettingPurchase,
          chatSettingSeeAllMembers, chatSettingSeePendingMembers, chatSettingsGroupBackground,
          chatSettingsTitle, binding_chatSettingsTitleBack, closeAd, contactEdit, contactHead,
          contactInfo, contactName, contactNameEditCancel, contactNameEditText, groupMemberList,
          mmsRate, openAd, purchasedTv, scrollView, sendFrom, sendFromLayout, settings, smsRate,
          titleView, binding_chatSettingAddChatMember, binding_chatSettingAddGroupMember);
    }
    // getResourceName gives the id's full package:type/entry name; with thirty-one required ids,
    // this is what tells which one the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
